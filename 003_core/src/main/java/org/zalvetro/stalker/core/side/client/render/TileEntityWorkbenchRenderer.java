/*
 * Renders workbench tile entities with one block model per workbench type. The constructor
 * registers a model factory for every type, keyed by the type's lowercase name. When a factory is
 * applied, it stores its model in the slot that matches that type's ordinal. getBlockModel reads
 * that slot, so a type's slot stays null until its factory has run.
 */
package org.zalvetro.stalker.core.side.client.render;

import java.util.Locale;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class TileEntityWorkbenchRenderer extends TileEntityDirectionalModelRenderer<TileEntityWorkbench>
{
	private final TileEntityModelRenderer.BlockModel[] models;
	
	public TileEntityWorkbenchRenderer()
	{
		this.models = new TileEntityModelRenderer.BlockModel[Workbench.values().length];
		
		for (int i = 0; i < models.length; i++)
		{
			final Workbench type = Workbench.values()[i];
			final String name = type.name().toLowerCase(Locale.ROOT);
			
			// The anonymous factory captures the loop's type, so each callback fills its own slot
			// even though all of them share the one models array.
			ClientProxy.getModelFactory().register("block:workbench:" + name, new ModelFactory("workbench/" + name)
			{
				@Override
				protected void apply(String texture, String model)
				{
					models[type.ordinal()] = new TileEntityModelRenderer.BlockModel(texture, model, 0.5F);
				}
			});
		}
	}
	
	@Override
	protected TileEntityModelRenderer.BlockModel getBlockModel(TileEntityWorkbench tileEntity, int blockMeta)
	{
		final Workbench workbench = tileEntity.getType();
		// A tile entity without a type gets no model rather than failing on ordinal().
		return workbench == null ? null : models[workbench.ordinal()];
	}
}
