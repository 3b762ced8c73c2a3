/*
 * Client data for the burner anomaly, with static helpers that each build one configured flame
 * particle or heat-haze distortion and pass it to the spawn helpers from CAnomalyData. The attrib
 * functions read only the attrib and its particle and keep no state, so one static instance of
 * each serves all particles.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityBurner;

public class CBurnerData extends CAnomalyData {

    public CBurnerData() {
        super(Anomaly.BURNER, CTileEntityBurner.class);
    }

    public static void spawnHeat(World world, double x, double y, double z, double scale) {
        spawnDistortion(new HeatHazeDistortion(world, x, y, z, scale));
    }

    public static void spawnFlame(World world, double x, double y, double z, double scale) {
        spawnParticle(new FlameParticle(world, x, y, z, scale));
    }

    private static class FlameParticle extends FlameEffect.DefaultFlameParticle {
        /**
         * Alpha falls linearly from 0.8 to 0 over the particle's life. Example: tick 9 of 18 gives
         * progress 0.5 and alpha 0.4.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                alpha.change((1.0D - particle.getLiveProgress()) * 0.8D);
            }
        };
        /**
         * Size shrinks by 4% each tick: after 18 ticks it is 0.96^18 ≈ 0.48 of the start size.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib size, Particle particle) {
                size.change(size.getCurrent() * 0.96D);
            }
        };

        public FlameParticle(World world, double x, double y, double z, double scale) {
            super(world, x, y, z, scale);

            // set() puts prev and current at the jittered position, so the first frame does not
            // slide from the spawn point. The jitter is up to ±0.1 × scale on X and Z only.
            this.posX.set(x + RandomHelper.randomRange(-0.1D, 0.1D) * scale);
            this.posZ.set(z + RandomHelper.randomRange(-0.1D, 0.1D) * scale);

            this.size.set(RandomHelper.randomRange(0.3D, 0.45D) * scale);
            this.size.setFunction(FUNC_SIZE);

            this.alpha.set(0.8D);
            this.alpha.setFunction(FUNC_ALPHA);

            // Negative gravity makes the particle rise. Particle subtracts gravity / 20 per tick,
            // so at scale 1 a flame rises 0.45 to 0.6 blocks per tick.
            this.gravity.set(RandomHelper.randomRange(-9.0D, -12.0D) * scale);

            // Lives 18 to 23 ticks.
            this.duration = 18 + RandomHelper.random.nextInt(6);
        }

        /**
         * Flames ignore world light and always use full brightness, so they show in the dark.
         */
        public boolean ignoreBrightness() {
            return true;
        }

        /**
         * 0.75 leans toward additive colour in the shader's blend.
         */
        public float getBlendMode() {
            return 0.75F;
        }
    }

    private static class HeatHazeDistortion extends FlameEffect.DefaultHeatHazeDistortion {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                // Alpha falls from 0.5 to 0 over the 30 ticks: at tick 15 it is 0.25.
                alpha.change(0.5D - particle.getLiveProgress() / 2.0D);
            }
        };

        public HeatHazeDistortion(World world, double x, double y, double z, double scale) {
            super(world, x, y, z, scale);

            size.set(0.6D * scale);
            strength.set(0.08D);

            // Alpha starts at 0, and the first tick sets it to 0.5 - 1/60 ≈ 0.483, so the haze
            // fades in across the first frame.
            alpha.set(0.0D);
            alpha.setFunction(FUNC_ALPHA);

            // Rises 0.125 to 0.175 blocks per tick at scale 1.
            gravity.set(RandomHelper.randomRange(-2.5D, -3.5D) * scale);

            duration = 30;
        }
    }
}
