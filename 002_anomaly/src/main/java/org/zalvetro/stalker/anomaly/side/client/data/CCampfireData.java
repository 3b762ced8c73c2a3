/*
 * Client data for the campfire anomaly, with static helpers that spawn one flame or one spark
 * particle. Each particle's constructor sets its start values and attaches stateless static attrib
 * functions. These functions drive alpha and size every tick from the particle's life progress or
 * its current value.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityCampfire;

public class CCampfireData extends CAnomalyData {

    public CCampfireData() {
        super(Anomaly.CAMPFIRE, CTileEntityCampfire.class);
    }

    public static void spawnFlame(World world, double x, double y, double z, double scale) {
        spawnParticle(new FlameParticle(world, x, y, z, scale));
    }

    public static void spawnSpark(World world, double x, double y, double z, double scale) {
        spawnParticle(new SparkParticle(world, x, y, z, scale));
    }

    private static class FlameParticle extends FlameEffect.DefaultFlameParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                // Fades in over the first 20% of life, then out. Progress 0.1 gives 0.5 × 0.75 =
                // 0.375, progress 0.2 gives the peak 0.75, and progress 0.6 gives 0.375 again.
                // Both branches give 1.0 at 0.2, so the curve has no jump.
                alpha.change((progress < 0.2D ? progress * 5.0D : (1.0D - progress) * 1.25D) * 0.75D);
            }
        };
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib size, Particle particle) {
                // Shrinks by 3% each tick.
                size.change(size.getCurrent() * 0.97D);
            }
        };

        public FlameParticle(World world, double x, double y, double z, double scale) {
            super(world, x, y, z, scale);

            this.size.set(RandomHelper.randomRange(0.35D, 0.5D) * scale);
            this.size.setFunction(FUNC_SIZE);

            // Starts invisible so the fade-in curve above begins from 0.
            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);

            // Rises 0.075 to 0.125 blocks per tick at scale 1.
            this.gravity.set(RandomHelper.randomRange(-1.5D, -2.5D) * scale);

            // Lives 20 to 29 ticks.
            this.duration = 20 + RandomHelper.random.nextInt(10);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 0.75F;
        }
    }

    private static class SparkParticle extends FlameEffect.DefaultFlameSparkMiniParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                // Spark alpha falls linearly from 1 to 0 over its life.
                alpha.change(1.0D - particle.getLiveProgress());
            }
        };

        public SparkParticle(World world, double x, double y, double z, double scale) {
            super(world, x, y, z, scale);

            // Half-width of only 0.02 to 0.04 × scale, so a spark is a small point.
            this.size.set(RandomHelper.randomRange(0.02D, 0.04D) * scale);

            // The start alpha is not set here; it keeps whatever value the superclass chain gives
            // it.
            this.alpha.setFunction(FUNC_ALPHA);

            this.gravity.set(RandomHelper.randomRange(-1.0D, -2.0D) * scale);

            // Lives 15 to 29 ticks.
            this.duration = 15 + RandomHelper.random.nextInt(15);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            // 1.0 draws the spark with purely additive colour.
            return 1.0F;
        }
    }
}
