/*
 * Client-side effects for the FRUIT_PUNCH2 anomaly. initialize() registers four static renderers,
 * and four static spawn methods build particle or distortion objects and pass them to the
 * inherited spawnParticle and spawnDistortion. Each nested class sets its starting size, motion,
 * lifetime and opacity in its constructor. It also attaches AttribFunc callbacks that reshape
 * those attributes as getLiveProgress() advances. Rotation is applied at draw time by resetting or
 * copying TMP_MATRIX and rotating it before calling the inherited tessellate. The particles are
 * built with the same renderer objects that initialize() registers.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribAdditiveFunc;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FogEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityFruitPunch2;

public class CFruitPunch2Data extends CAnomalyData {
    /**
     * The renderers are static, so every particle of one kind shares a single renderer object, and
     * it is the object registered in initialize().
     */
    protected static final ParticleRenderer RENDERER_EXPLOSION_HUGE = new ParticleRenderer().setTexturePath("stalker_anomaly:toxic/explosion-huge");
    protected static final ParticleRenderer RENDERER_EXPLOSION = new ParticleRenderer().setCullfaced(false).setTexturePath("stalker_anomaly:toxic/explosion");
    protected static final DistortionRenderer RENDERER_EXPLOSION_WAVE = new DistortionRenderer<>().setCullfaced(false).setTexturePath("stalker_anomaly:liquid-wave");

    protected static final DistortionRenderer RENDERER_BUBBLE_DISTORTION = new DistortionRenderer<>().setTexturePath("stalker_anomaly:bubble");

    public CFruitPunch2Data() {
        super(Anomaly.FRUIT_PUNCH2, CTileEntityFruitPunch2.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        registerParticleRenderer(RENDERER_EXPLOSION_HUGE);
        registerParticleRenderer(RENDERER_EXPLOSION);
        registerDistortionRenderer(RENDERER_EXPLOSION_WAVE);
        registerDistortionRenderer(RENDERER_BUBBLE_DISTORTION);
    }

    public static void spawnFog(World world, double x, double y, double z, double scale) {
        spawnParticle(new FogParticle(world, x, y, z, scale));
    }

    public static void spawnBubble(World world, double x, double y, double z, double scale) {
        spawnDistortion(new BubbleDistortion(world, x, y, z, scale));
    }

    /**
     * The visible burst and the flat ripple distortion share the same point and scale.
     * spawnExplosionHuge, by contrast, adds only a particle.
     */
    public static void spawnExplosion(World world, double x, double y, double z, double scale) {
        spawnParticle(new ExplosionParticle(world, x, y, z, scale));
        spawnDistortion(new LiquidDistortionParticle(world, x, y, z, scale));
    }

    public static void spawnExplosionHuge(World world, double x, double y, double z, double scale) {
        spawnParticle(new ExplosionHugeParticle(world, x, y, z, scale));
    }

    private static class LiquidDistortionParticle extends ScaledDistortionParticle {
        /**
         * Grows the ripple by 7.5% per update until progress reaches 0.75, then holds it. Starting
         * from 0.15 × scale, ten growth updates give about 0.15 × 2.06 ≈ 0.31 × scale.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                if (particle.getLiveProgress() < 0.75D)
                    attrib.change(attrib.getCurrent() * 1.075D);
            }
        };

        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            // Sets opacity outright rather than scaling it: 0.95 at birth, 0.45 at half-life, and
            // 0 at progress 0.95.
            public void update(Attrib attrib, Particle particle) {
                attrib.change(0.95D - particle.getLiveProgress());
            }
        };

        public LiquidDistortionParticle(World world, double x, double y, double z, double scale) {
            super(CFruitPunch2Data.RENDERER_EXPLOSION_WAVE, world, x, y, z, scale);
            this.size.set(0.15D * scale);
            this.size.setFunction(FUNC_SIZE);
            this.strength.set(0.24D);
            this.alpha.set(1.0D);
            this.alpha.setFunction(FUNC_ALPHA);
            this.duration = 30;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Lay the wave flat instead of facing the camera
            TMP_MATRIX.reset();
            // reset() means the incoming matrix is not used, so only the −90° X rotation reaches
            // the inherited tessellate.
            TMP_MATRIX.rotateAroundX(-90.0D);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class ExplosionParticle extends ScaledParticle {
        /**
         * The roll is drawn once per particle and never changes. tessellate applies it as a fixed
         * rotation about Z, so each sprite sits at its own random angle.
         */
        public final double roll = RandomHelper.randomAngle();

        public ExplosionParticle(World world, double x, double y, double z, double scale) {
            super(CFruitPunch2Data.RENDERER_EXPLOSION, world, x, y, z, scale);
            this.size.set(0.5D * scale);
            // posY gets an additive function built from a random 0.275–0.325 × scale and 0.9.
            // Gravity is a random positive 2.1–2.5 × scale, opposite in sign to the huge explosion
            // and the fog.
            this.posY.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(0.275D, 0.325D) * scale, 0.9D));
            this.gravity.set(RandomHelper.randomRange(2.1D, 2.5D) * scale);
            this.duration = 30;
        }

        public float getBlendMode() {
            return 1.0F;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // The rotation is applied to TMP_MATRIX after copying the incoming matrix into it, so
            // matrix itself is not rotated.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(this.roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class ExplosionHugeParticle extends ScaledParticle {

        /**
         * Size grows 22.5% per update during the first half of life, then holds. For example, 0.22
         * × scale becomes about 0.22 × 2.76 ≈ 0.61 × scale after five growth updates.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                if (progress < 0.5D)
                    attrib.change(attrib.getCurrent() * 1.225D);
            }
        };

        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            // Opacity is untouched during the first half of life, then set to twice the remaining
            // life: 1.0 at progress 0.5, 0.5 at 0.75, and 0 at 1.0.
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                if (progress >= 0.5D) {
                    attrib.change((1.0D - progress) * 2.0D);
                }
            }
        };

        /**
         * Unlike ExplosionParticle's fixed double, this roll is an Attrib. update() advances it
         * after the inherited update, and tessellate reads it with tickProgress.
         */
        public final Attrib roll = new Attrib(RandomHelper.randomAngle());

        public ExplosionHugeParticle(World world, double x, double y, double z, double scale) {
            super(CFruitPunch2Data.RENDERER_EXPLOSION_HUGE, world, x, y, z, scale);
            this.size.set(0.22D * scale);
            this.size.setFunction(FUNC_SIZE);
            // Gravity here is negative, between −0.8 and −0.995 × scale.
            this.gravity.set(RandomHelper.randomRange(-0.8D, -0.995D) * scale);
            this.alpha.setFunction(FUNC_ALPHA);
            // The additive function's rate is 1.25–2.0 with a random sign, plus a 0.99 factor, so
            // different sprites turn in different directions.
            this.roll.setFunction(new AttribAdditiveFunc(RandomHelper.randomPositiveOrNegative(RandomHelper.randomRange(1.25D, 2.0D)), 0.99D));
            this.duration = 15;
        }

        @Override
        public void update() {
            super.update();
            this.roll.update(this);
        }

        public float getBlendMode() {
            return 1.0F;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(this.roll.get(tickProgress));
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }


    private static class FogParticle extends FogEffect.DefaultFogParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                // Fades in over the first tenth of life, holds full opacity, then fades out over
                // the last fifth. Progress 0.05 gives 0.5, 0.5 gives 1.0, and 0.9 gives 0.5.
                attrib.change((progress < 0.1D) ? (progress * 10.0D) : ((progress > 0.8D) ? ((1.0D - progress) * 5.0D) : 1.0D));
            }
        };
        public final double roll = RandomHelper.randomAngle();

        public FogParticle(World world, double x, double y, double z, double scale) {
            super(FogType.TOXIC, world, x, y, z, scale);
            // Starting at 0 matches FUNC_ALPHA, which yields 0 at progress 0.
            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);
            this.size.set(RandomHelper.randomRange(1.5D, 1.9D) * scale);
            this.gravity.set(RandomHelper.randomRange(-0.8D, -1.0D) * scale);
            this.duration = 40;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(this.roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class BubbleDistortion extends ScaledDistortionParticle {
        private static class OffsetAttribFunc extends AttribFunc<ScaledDistortionParticle> {
            /**
             * direct holds the current sideways push per instance. posX and posZ each get their
             * own OffsetAttribFunc, so the two axes drift independently.
             */
            private double direct = 0.0D;

            private double randomizeDirect() {
                return RandomHelper.randomPositiveOrNegative(RandomHelper.randomRange(0.025D, 0.07D));
            }

            @Override
            public void update(Attrib attrib, ScaledDistortionParticle particle) {
                // Each update has a 15% chance of a new push of ±0.025–0.07 times the particle's
                // scale. The push is added to the position and then shrunk to 75%. A lone push of
                // 0.05 adds 0.05, 0.0375, 0.028 and so on, totalling at most 0.2 unless replaced.
                if (RandomHelper.randomChance(0.15D))
                    this.direct = randomizeDirect() * particle.scale;
                attrib.add(this.direct);
                this.direct *= 0.75D;
            }
        }


        public BubbleDistortion(World world, double x, double y, double z, double scale) {
            super(CFruitPunch2Data.RENDERER_BUBBLE_DISTORTION, world, x, y, z, scale);
            this.size.set(RandomHelper.randomRange(0.1125D, 0.15D) * scale);
            // Gravity is tied inversely to scale: −0.75 at scale 1 and −0.375 at scale 2.
            this.gravity.set(-0.75D * (1.0D / scale));
            // Lifetime is 38 to 43, so bubbles spawned together do not all end at once.
            this.duration = 38 + RandomHelper.random.nextInt(6);
            this.strength.set(0.2D);
            this.posX.setFunction(new OffsetAttribFunc());
            this.posZ.setFunction(new OffsetAttribFunc());
        }
    }
}
