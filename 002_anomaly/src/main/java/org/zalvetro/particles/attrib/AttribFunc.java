package org.zalvetro.particles.attrib;

import org.zalvetro.particles.Particle;

/**
 * Changes an attrib of a particle on each of the particle's ticks.
 */
public abstract class AttribFunc<P extends Particle> {

	public abstract void update(Attrib attrib, P particle);
}
