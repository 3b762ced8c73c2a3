/*
 * Spawns the client-side flame and heat-haze effects for the circus anomaly, each built on the
 * shared flame-effect base classes. spawnFlame and spawnHeatHaze build one particle and pass it to
 * spawnParticle or spawnDistortion. Each particle gets its starting size, alpha and gravity in its
 * constructor, and static AttribFunc callbacks then change those attributes as the particle ages.
 * At render time each particle rotates the incoming matrix by its own random roll. The flame's
 * colour is a separate cached attribute that doUpdate refreshes after the base update.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.attrib.CachedAttrib;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityCircus;

public class CCircusData extends CAnomalyData {
    public CCircusData() {
        super(Anomaly.CIRCUS, CTileEntityCircus.class);
    }

    /**
     * Callers pick the lifetime in duration, while size and scale both multiply the flame's
     * starting size; scale also sets gravity and horizontal drift.
     */
    public static void spawnFlame(World world, double x, double y, double z,
                                  int duration, double size, double scale) {
        spawnParticle(new ParticleFlame(world, x, y, z, duration, size, scale));
    }

    /**
     * The haze is sent as a distortion rather than a normal particle, so it goes to the distortion
     * pass instead of the particle pass.
     */
    public static void spawnHeatHaze(World world, double x, double y, double z,
                                     int duration, double size, double scale) {
        spawnDistortion(new HeatHazeDistortion(world, x, y, z, duration, size, scale));
    }

    private static class ParticleFlame extends FlameEffect.DefaultFlameParticle {
        /**
         * Compounds the size by 4% on each update. Ten updates take a size of 1.0 to about 1.48,
         * so flames keep widening until they expire.
         */
        private static final AttribFunc FUNCTION_RESIZE =
                new AttribFunc<ParticleFlame>() {
                    @Override
                    public void update(Attrib attrib, ParticleFlame particle) {
                        attrib.change(attrib.getCurrent() * 1.04);
                    }
                };
        /**
         * Fades in linearly over the first 20% of life, holds full strength to 35%, then fades as
         * (1-progress)*1.54, which is about 1.0 at 0.35 so there is no jump. The result is scaled
         * by 0.7. For example, progress 0.1 gives 0.35 and progress 0.6 gives 0.4*1.54*0.7 ≈ 0.43.
         */
        private static final AttribFunc FUNCTION_ALPHA =
                new AttribFunc<ParticleFlame>() {
                    @Override
                    public void update(Attrib alpha, ParticleFlame particle) {
                        double progress = particle.getLiveProgress();
                        double a = progress > 0.35 ? (1 - progress) * 1.54 :
                                (progress < 0.2 ? progress * 5 : 1);
                        alpha.change(a * 0.7);
                    }
                };
        /**
         * Used for both posX and posZ, so each axis gets its own random step of up to ±0.0385
         * times the particle's scale on every update. Because the step is added, the drift builds
         * up into a flicker rather than a fixed offset.
         */
        private static final AttribFunc FUNCTION_TRANSLATION =
                new AttribFunc<ParticleFlame>() {
                    @Override
                    public void update(Attrib translation, ParticleFlame particle) {
                        translation.add(RandomHelper.randomRange(-0.0385, 0.0385) * particle.scale);
                    }
                };
        private static final AttribFunc FUNC_GRAVITY = new AttribFunc() {
            public void update(Attrib gravity, Particle particle) {
                gravity.change(gravity.getCurrent() * 0.925);
            }
        };
        private static final AttribFunc FUNC_COLOR = new AttribFunc() {
            public void update(Attrib color, Particle particle) {
                color.change(1 - particle.getLiveProgress());
            }
        };

        /**
         * Fixed for the particle's whole life and read in tessellate, so each flame quad keeps one
         * random in-plane angle.
         */
        public double roll = RandomHelper.randomAngle();
        public final double alphaSpeed = 0.65;
        /**
         * Starts at 1.0. The same value feeds the red, green and blue getters.
         */
        private final Attrib color = new CachedAttrib(1.0);

        public ParticleFlame(World world, double x, double y, double z, int duration, double size, double scale) {
            super(world, x, y, z, scale);

            posX.setFunction(FUNCTION_TRANSLATION);
            posZ.setFunction(FUNCTION_TRANSLATION);

            // For example, with size 2 and scale 1 the start size falls between 0.57 and 0.69. It
            // then grows through FUNCTION_RESIZE.
            this.size.set(RandomHelper.randomRange(0.285, 0.345) * size * scale);
            this.size.setFunction(FUNCTION_RESIZE);

            // Starts invisible; FUNCTION_ALPHA produces the fade-in.
            alpha.set(0);
            alpha.setFunction(FUNCTION_ALPHA);

            // Gravity comes from RandomHelper.randomRange(-5.0, -6.0) times scale, so larger
            // flames get a proportionally larger value.
            gravity.set(RandomHelper.randomRange(-5.0, -6.0) * scale);

            this.duration = duration;
        }

        @Override
        protected void doUpdate() {
            super.doUpdate();
            // Runs after the base update, so the colour is refreshed on the same step as the other
            // attributes.
            color.update(this);
        }

        /**
         * All three channels return the same colour attribute at the partial tick, so the tint is
         * always grey-scale.
         */
        public double getRed(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public double getGreen(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public double getBlue(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        @Override
        public boolean isAlive() {
            return super.isAlive();
        }

        public float getBlendMode() {
            return 1;
        }

        /**
         * Rotates TMP_MATRIX, loaded from the incoming matrix, instead of the incoming matrix
         * itself. The roll turns the quad in its own plane before the base class draws it.
         */
        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class HeatHazeDistortion extends FlameEffect.DefaultHeatHazeDistortion {
        /**
         * Linear fade from 0.5 at birth to 0 at the end. For example, progress 0.5 gives 0.25.
         */
        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle p) {
                alpha.change(0.5 - p.getLiveProgress() / 2);
            }
        };
        /**
         * Grows 8.5% per update, faster than the flame's 4%, so the shimmer spreads wider than the
         * fire it sits over.
         */
        private static final AttribFunc FUNCTION_RESIZE = new AttribFunc() {
            public void update(Attrib resizing, Particle p) {
                resizing.change(resizing.getCurrent() * 1.085);
            }
        };

        public double roll = RandomHelper.randomAngle();

        public HeatHazeDistortion(World world, double x, double y, double z, int duration, double size, double scale) {
            super(world, x, y, z, scale);
            // Starts at a fixed 0.625 of size*scale, with no random spread, unlike the flame.
            this.size.set(0.625 * size * scale);
            this.size.setFunction(FUNCTION_RESIZE);
            alpha.set(0);
            // Strength stays constant at 0.2; only alpha is animated, so the visible distortion
            // fades through alpha alone.
            strength.set(0.2);
            alpha.setFunction(FUNCTION_ALPHA);
            gravity.set(RandomHelper.randomRange(-5.0, -6.0) * scale);
            this.duration = duration;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
