package org.zalvetro.particles.attrib;

import org.zalvetro.particles.Particle;

/**
 * Adds a delta to the attrib on each tick; the delta is multiplied by the damping after each step.
 */
public class AttribAdditiveFunc extends AttribFunc<Particle> {

	private double delta;
	private final double damping;

	public AttribAdditiveFunc(double delta, double damping) {
		this.delta = delta;
		this.damping = damping;
	}

	@Override
	public void update(Attrib attrib, Particle particle) {
		attrib.add(delta);
		delta *= damping;
	}
}
