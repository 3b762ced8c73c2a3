/*
 * Draws a storage box whose model is chosen by the tile's type. The constructor registers one
 * ModelFactory for each BlockStorageBox.Type under "block:container:storage_" plus the lower-cased
 * name, and each callback stores a half-scale BlockModel at that type's ordinal.
 */
package org.zalvetro.stalker.core.side.client.render;

import java.util.Locale;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class TileEntityStorageBoxRenderer extends
		TileEntityDirectionalModelRenderer<TileEntityStorageBox>
{
	/**
	 * Indexed by Type ordinal. A slot stays null until its callback runs, and a null slot or null
	 * type makes getBlockModel return null, so nothing is drawn.
	 */
	private final BlockModel[] models = new BlockModel[ BlockStorageBox.Type
			.values().length ];
	
	public TileEntityStorageBoxRenderer()
	{
		for( int i = 0; i < models.length; ++i )
		{
			final BlockStorageBox.Type type = BlockStorageBox.Type.values()[ i ];
			final String name = type.name().toLowerCase(Locale.ROOT);
			
			ClientProxy
					.getModelFactory()
					.register(
							"block:container:storage_" + name,
							new ModelFactory( "container/storage_" + name )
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
	protected BlockModel getBlockModel( TileEntityStorageBox tileEntity,
			int blockMeta )
	{
		BlockStorageBox.Type type = tileEntity.getType();
		return type == null ? null : models[ type.ordinal() ];
	}
}
