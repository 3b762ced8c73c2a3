/*
 * Bakes a WavefrontModel into an OpenGL display list. create allocates and opens a
 * ModelCompiledList, feeds every polygon through the given ModelTessellator into the shared
 * Tessellator, and then closes the list. destroy deletes the list.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import net.minecraft.client.renderer.Tessellator;

import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;

public class ModelBakerCompiledList implements IModelBaker<ModelCompiledList> {
	private final ModelTessellator modelTessellator;
	
	public ModelBakerCompiledList(ModelTessellator pModelTessellator) {
		this.modelTessellator = pModelTessellator;
	}
	
	@Override
	public ModelCompiledList create(WavefrontModel pModel) {
		ModelCompiledList m = new ModelCompiledList();
		m.gen();
		m.begin();
		Tessellator ts = Tessellator.field_78398_a;
		WavefrontDrawMode curDraw = modelTessellator.tessellate(ts, pModel, WavefrontDrawMode.UNKNOWN);
		// tessellate returns the mode it left open. UNKNOWN means nothing was started, so nothing
		// is closed in that case.
		if (curDraw != WavefrontDrawMode.UNKNOWN) ts.func_78381_a();
		m.end();
		return m;
	}
	
	@Override
	public void destroy(ModelCompiledList pModel) {
		pModel.delete();
	}
	
}
