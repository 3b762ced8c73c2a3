package org.zalvetro.stalker.anomaly.side.client.effect.distortions;

import net.minecraft.world.World;

/**
 * A default distortion particle that also stores a fixed scale given at construction.
 */
public class ScaledDistortionParticle extends DefaultDistortionParticle {

	public final double scale;

	public ScaledDistortionParticle(DistortionRenderer render, World world, double x, double y, double z, double scale) {
		super(render, world, x, y, z);
		this.scale = scale;
	}
	
	
}
