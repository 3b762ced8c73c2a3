/*
 * Static helpers that effect classes inherit so they can spawn and register without naming the
 * back ends. Ordinary particles and their renderers go to ParticlesAPI, while distortion particles
 * and distortion renderers go to DistortionAPI, and the class holds no state of its own.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ParticlesAPI;

public class ParticleEffect {

    public static void spawnParticle(Particle particle) {
        ParticlesAPI.spawn(particle);
    }

    /**
     * Distortions use a separate API from ordinary particles, so their renderers are registered
     * through registerDistortionRenderer.
     */
    public static void spawnDistortion(DistortionParticle particle) {
        DistortionAPI.spawn(particle);
    }

    public static void registerParticleRenderer(ParticleRenderer render) {
        ParticlesAPI.register(render);
    }


    public static void registerDistortionRenderer(DistortionRenderer renderer) {
        DistortionAPI.register(renderer);
    }}
