/*
 * Draws an ender box whose model is chosen by the tile's type. The constructor registers one
 * ModelFactory for each BlockEnderBox.Type, and each callback fills the array slot at that type's
 * ordinal with a half-scale BlockModel.
 */
package org.zalvetro.stalker.core.side.client.render;

import java.util.Locale;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class TileEntityEnderBoxRenderer extends
		TileEntityDirectionalModelRenderer<TileEntityEnderBox>
{
	/**
	 * There is one slot per type, indexed by ordinal. Each slot stays null until its callback
	 * runs.
	 */
	private final BlockModel[] models = new BlockModel[ BlockEnderBox.Type
			.values().length ];
	
	public TileEntityEnderBoxRenderer()
	{
		for( int i = 0; i < models.length; ++i )
		{
			final BlockEnderBox.Type type = BlockEnderBox.Type.values()[ i ];
			final String name = type.name().toLowerCase(Locale.ROOT);
			
			ClientProxy
					.getModelFactory()
					.register(
							"block:enderbox." + name,
							new ModelFactory( "container/enderbox_" + name )
							{
								@Override
								protected void apply( String texture,
										String model )
								{
									models[ type.ordinal() ] = new BlockModel(
											texture, model, 0.5F );
								}
							} );
		}
	}
	
	@Override
	protected BlockModel getBlockModel( TileEntityEnderBox tileEntity,
			int blockMeta )
	{
		BlockEnderBox.Type type = tileEntity.getType();
		// A null type or an unfilled slot returns null, and the base renderer then draws nothing.
		return type == null ? null : models[ type.ordinal() ];
	}
}
