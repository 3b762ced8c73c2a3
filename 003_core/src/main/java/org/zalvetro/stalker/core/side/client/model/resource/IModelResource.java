/*
 * Handle to a model at one resource location; get returns its baked value, loading it first when
 * needed.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import net.minecraft.util.ResourceLocation;

public interface IModelResource<T> {
	
	public abstract ResourceLocation getLocation();
	
	public abstract T get(boolean pForce);
	
}
