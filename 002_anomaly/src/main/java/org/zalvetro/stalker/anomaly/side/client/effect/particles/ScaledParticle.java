/*
 * Particle that also carries a public, mutable scale factor, set at construction and open to
 * change by any caller afterwards.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.particles;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.renderer.ParticleRenderer;

public class ScaledParticle extends Particle {
    public double scale;

    public ScaledParticle(ParticleRenderer renderer, World world, double posX, double posY, double posZ, double scale) {
        super(renderer, world, posX, posY, posZ);
        this.scale = scale;
    }
}
