/*
 * Turns a parsed WavefrontModel into a value of type T through create, and releases that value
 * again through destroy.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;

public interface IModelBaker<T> {
	
	public abstract T create(WavefrontModel pModel);
	
	public abstract void destroy(T pModel);
	
}
