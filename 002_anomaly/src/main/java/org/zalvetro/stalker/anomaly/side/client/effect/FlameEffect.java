/*
 * Declares renderers for flame, spark and mini-spark sprites plus a heat-haze distortion renderer,
 * and one particle class for each that binds itself to its renderer and passes a scale through.
 * initialize registers all four. The three sprite renderers go through registerParticleRenderer,
 * and the haze goes through registerDistortionRenderer, because distortions are handled by their
 * own API. The particle classes add no behavior beyond choosing their renderer, so any motion or
 * fading comes from ScaledParticle or ScaledDistortionParticle and from whoever spawns them.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import net.minecraft.world.World;

import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;

public class FlameEffect extends ParticleEffect {

    public static final ParticleRenderer RENDER_FLAME = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:flame/flame");
    public static final ParticleRenderer RENDER_FLAME_SPARK = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:flame/spark");
    public static final ParticleRenderer RENDER_FLAME_SPARK_MINI = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:flame/spark-mini");
    public static final DistortionRenderer RENDER_HEAT_HAZE = new DistortionRenderer<>()
            .setTexturePath("stalker_anomaly:heat-haze");

    public static void initialize() {
        registerParticleRenderer(RENDER_FLAME);
        registerParticleRenderer(RENDER_FLAME_SPARK);
        registerParticleRenderer(RENDER_FLAME_SPARK_MINI);
        // Because the haze is registered on the distortion side, its particles are spawned with
        // spawnDistortion, not spawnParticle.
        registerDistortionRenderer(RENDER_HEAT_HAZE);
    }

    public static class DefaultFlameParticle extends ScaledParticle {

        public DefaultFlameParticle(World world, double x, double y, double z, double scale) {
            super(RENDER_FLAME, world, x, y, z, scale);
        }

    }

    public static class DefaultFlameSparkParticle extends ScaledParticle {

        public DefaultFlameSparkParticle(World world, double x, double y, double z, double scale) {
            super(RENDER_FLAME_SPARK, world, x, y, z, scale);
        }

    }

    public static class DefaultFlameSparkMiniParticle extends ScaledParticle {

        public DefaultFlameSparkMiniParticle(World world, double x, double y, double z, double scale) {
            super(RENDER_FLAME_SPARK_MINI, world, x, y, z, scale);
        }

    }

    /**
     * Extends ScaledDistortionParticle rather than ScaledParticle, which matches RENDER_HEAT_HAZE
     * being a DistortionRenderer.
     */
    public static class DefaultHeatHazeDistortion extends ScaledDistortionParticle {

        public DefaultHeatHazeDistortion(World world, double x, double y, double z, double scale) {
            super(RENDER_HEAT_HAZE, world, x, y, z, scale);
        }
    }

}
