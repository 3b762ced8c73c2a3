/*
 * Base type for distortion particles: the renderer reads red and green from subclasses and blue
 * from range.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.distortions;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;

public abstract class DistortionParticle extends Particle {

	/**
	 * Defaults to 0.02, which reaches the renderer as blue 5 after scaling by 255 and truncating.
	 */
	public final Attrib range = new Attrib(0.02D);
	
	public DistortionParticle(DistortionRenderer render, World world, double x, double y, double z) {
		super(render, world, x, y, z);
	}
	
	public abstract double getRed(float tickPrgoress);
	
	public abstract double getGreen(float tickPrgoress);
	
	public double getBlue(float tickPrgoress) {
		return this.range.get(tickPrgoress);
	}
}
