/*
 * Draws the territory monitor with a single half-scale model that is supplied later through the
 * "block:territory_monitor" ModelFactory callback.
 */
package org.zalvetro.stalker.core.side.client.render;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class TileEntityTerritoryMonitorRenderer extends
		TileEntityDirectionalModelRenderer<TileEntityTerritoryMonitor>
{
	/**
	 * Null until the callback runs. In that case getBlockModel returns null and nothing is drawn.
	 */
	private BlockModel model;
	
	public TileEntityTerritoryMonitorRenderer()
	{
		ClientProxy
				.getModelFactory()
				.register(
						"block:territory_monitor",
						new ModelFactory( "territory_monitor" )
						{
							@Override
							protected void apply( String textureName,
									String modelName )
							{
								TileEntityTerritoryMonitorRenderer.this.model = new BlockModel( textureName, modelName,
										0.5F );
							}
						} );
	}
	
	@Override
	protected BlockModel getBlockModel( TileEntityTerritoryMonitor tileEntity,
			int blockMeta )
	{
		return model;
	}
}
