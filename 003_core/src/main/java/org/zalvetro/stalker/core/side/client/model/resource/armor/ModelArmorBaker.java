/*
 * Turns a Wavefront model into a ModelArmor. For each armor part it compiles every mesh whose
 * title starts with that part's name into one display list. Vertices pass through
 * ArmorModelTessellator, which shifts positions by the part's offset, flips Y and Z, enlarges them
 * by 1/16 and flips the V texture coordinate. That tessellator is one shared static, so its offset
 * is set just before each part's list is opened.
 */
package org.zalvetro.stalker.core.side.client.model.resource.armor;

import java.util.Locale;

import net.minecraft.client.renderer.Tessellator;

import org.zalvetro.stalker.core.side.client.model.resource.IModelBaker;
import org.zalvetro.stalker.core.side.client.model.resource.ModelCompiledList;
import org.zalvetro.stalker.core.side.client.model.resource.ModelTessellator;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontMesh;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;

public class ModelArmorBaker implements IModelBaker<ModelArmor> {
	private static final ArmorModelTessellator MODEL_TESSELLATOR = new ArmorModelTessellator();

	@Override
	public ModelArmor create(WavefrontModel model) {
		ModelArmor.Builder builder = ModelArmor.builder();
		Tessellator tessellator = Tessellator.field_78398_a;
		for (ModelArmorPart type : ModelArmorPart.values()) {
			ModelCompiledList compiledList = null;
			WavefrontDrawMode drawMode = WavefrontDrawMode.UNKNOWN;
			// Matching ignores case, e.g. part HANDLEFT matches a mesh titled "HandLeft_Glove".
			String prefix = type.name().toLowerCase(Locale.ROOT);
			for (int j = 0; j < model.getSize(); j++) {
				WavefrontMesh mesh = model.getMesh(j);
				if (mesh.getTitle().toLowerCase(Locale.ROOT).startsWith(prefix)) {
					// The list is created on the first matching mesh only, so a part with no
					// meshes gets no list and stays null in the result.
					if (compiledList == null) {
						MODEL_TESSELLATOR.offset = type.getOffset();
						compiledList = new ModelCompiledList();
						compiledList.gen();
						compiledList.begin();
					}
					// The returned mode is passed into the next call and later decides whether
					// func_78381_a runs before the list ends.
					drawMode = MODEL_TESSELLATOR.tessellate(tessellator, mesh, drawMode);
				}
			}
			if (compiledList != null) {
				if (drawMode != WavefrontDrawMode.UNKNOWN) tessellator.func_78381_a();
				compiledList.end();
				builder.set(type, compiledList);
			}
		}
		return builder.build();
	}

	@Override
	public void destroy(ModelArmor model) {
		model.delete();
	}

	private static class ArmorModelTessellator extends ModelTessellator {
		private WavefrontVector offset = null;

		@Override
		protected void vertexTexture(Tessellator tessellator, WavefrontVector vector) {
			// V is flipped as 1 - v, e.g. 0.25 becomes 0.75.
			vertexTexture(tessellator, vector.getX(), 1 - vector.getY());
		}

		@Override
		protected void vertexPos(Tessellator tessellator, WavefrontVector vector) {
			// The scale is 1 + 1/16 = 1.0625, so a point 16/16 from the offset ends up 17/16 away.
			float scale = 1 + 1 / 16f;
			// Y and Z are negated before the offset is subtracted: with HEAD's offset y of -1.5, a
			// vertex at y = 1.5 gives (-1.5 + 1.5) * 1.0625 = 0.
			vertexPos(tessellator, (vector.getX() - offset.getX()) * scale, (-vector.getY() - offset.getY()) * scale,
					(-vector.getZ() - offset.getZ()) * scale);
		}

		@Override
		protected void vertexNormal(Tessellator tessellator, WavefrontVector vector) {
			// Normals get the same Y and Z sign flip as positions, with no offset or scale.
			vertexNormal(tessellator, vector.getX(), -vector.getY(), -vector.getZ());
		}
	}
}
