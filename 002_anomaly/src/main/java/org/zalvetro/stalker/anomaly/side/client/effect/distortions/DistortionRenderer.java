/*
 * Draws distortion particles by packing their red, green, blue and alpha values into vertex colour
 * bytes before emitting the sprite quad.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.distortions;

import net.minecraft.client.renderer.Tessellator;

import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;

public class DistortionRenderer<T extends DistortionParticle> extends ParticleRenderer<T> {

	public DistortionRenderer() {
		
	}
	
	@Override
	public void tessellate(Tessellator tessellator, T particle, Matrix3D matrix, double x, double y,
			double z, float tickProgress) {
		// Each 0..1 value is scaled by 255 and truncated. Strength 1 gives 255, and range 0.02
		// gives 5.
		tessellator.func_78370_a((int)(particle.getRed(tickProgress) * 255), (int)(particle.getGreen(tickProgress) * 255), (int)(particle.getBlue(tickProgress) * 255),
				(int) (particle.getAlpha(tickProgress) * 255));
		doTessellate(tessellator, matrix, x, y, z, getSprite(particle), particle.getSize(tickProgress));
	}
	
	/**
	 * Narrows the return type so that configuration calls chain on a DistortionRenderer.
	 */
	@Override
	public DistortionRenderer setCullfaced(boolean flag) {
		return (DistortionRenderer) super.setCullfaced(flag);
	}
	
	@Override
	public DistortionRenderer setTexturePath(String texturePath) {
		return (DistortionRenderer) super.setTexturePath(texturePath);
	}
}
