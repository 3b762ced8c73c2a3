/*
 * A distortion particle whose red and green channels follow one strength attribute, which starts
 * at 1 and is advanced each tick after the base update.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.distortions;

import net.minecraft.world.World;

import org.zalvetro.particles.attrib.Attrib;

public class DefaultDistortionParticle extends DistortionParticle {

	public final Attrib strength = new Attrib(1.0D);

	public DefaultDistortionParticle(DistortionRenderer render, World world, double x, double y, double z) {
		super(render, world, x, y, z);
	}

	@Override
	protected void doUpdate() {
		super.doUpdate();
		strength.update(this);
	}

	@Override
	public double getRed(float tickPrgoress) {
		return strength.get(tickPrgoress);
	}

	@Override
	public double getGreen(float tickPrgoress) {
		return strength.get(tickPrgoress);
	}

}
