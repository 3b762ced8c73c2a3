/*
 * Client-side data for the electro anomaly. It holds three particle renderers and registers them
 * in initialize after the base setup. spawnDischarge, spawnBallDischarge and spawnStorm build
 * particles that use those renderers. Discharges are flat arcs laid at a given yaw, while ball
 * discharges and storms share one billboard class that differs only in renderer, lifetime and size
 * range. Each particle class animates its alpha, and for arcs its size, from the particle's live
 * progress.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityElectro;

public class CElectroData extends CAnomalyData {
    /**
     * Built with culling turned off; the arcs drawn with it are laid flat at a fixed orientation
     * instead of facing the viewer.
     */
    private static final ParticleRenderer RENDERER_DISCHARGE = new ParticleRenderer()
            .setCullfaced(false)
            .setTexturePath("stalker_anomaly:electric/discharge");
    private static final ParticleRenderer RENDERER_BALLDISCHARGE = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:electric/ball-discharge");
    private static final ParticleRenderer RENDERER_STORM = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:electric/storm");

    public CElectroData() {
        super(Anomaly.ELECTRO, CTileEntityElectro.class);
    }


    @Override
    public void initialize() {
        super.initialize();
        registerParticleRenderer(RENDERER_DISCHARGE);
        registerParticleRenderer(RENDERER_BALLDISCHARGE);
        registerParticleRenderer(RENDERER_STORM);
    }

    public static void spawnDischarge(World world, double x, double y, double z, double yaw, double scale) {
        // Arcs are drawn at 1.9 times the requested scale. DischargeParticle uses that value as
        // the final size its resize function reaches.
        spawnParticle(new DischargeParticle(world, x, y, z, yaw, scale * 1.9));
    }

    public static void spawnBallDischarge(World world, double x, double y, double z, double scale) {
        // Short-lived (8 updates) and smaller, with a random scale of 0.4 to 0.8 times the input.
        // spawnStorm reuses the same class with the storm texture, a 10-update life and a 0.975 to
        // 1.35 range.
        spawnParticle(new BallDischargeParticle(RENDERER_BALLDISCHARGE,
                world, x, y, z, 8, scale * RandomHelper.randomRange(0.4, 0.8)));
    }

    public static void spawnStorm(World world, double x, double y, double z, double scale) {
        spawnParticle(new BallDischargeParticle(RENDERER_STORM,
                world, x, y, z, 10, scale * RandomHelper.randomRange(0.975, 1.35)));
    }

    private static class DischargeParticle extends ScaledParticle {
        /**
         * Grows linearly from 0 to the full scale over the first 60% of life, then holds that
         * size. For example, progress 0.3 gives half the scale.
         */
        private static final AttribFunc FUNCTION_RESIZE =
                new AttribFunc<DischargeParticle>() {
                    @Override
                    public void update(Attrib size, DischargeParticle particle) {
                        double progress = particle.getLiveProgress();
                        if (progress <= .6)
                            size.change(progress / .6 * particle.scale);
                    }
                };
        /**
         * Ramps up over the first 40% (progress*2.5), holds 1 until 60%, then falls by 2.5 per
         * unit of progress, reaching 0 at the end. For example, progress 0.8 gives 0.5.
         */
        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                double a = progress < 0.4 ? progress * 2.5 :
                        (progress > 0.6 ? 1 - (progress - 0.6) * 2.5 : 1);
                alpha.change(a);
            }
        };

        /**
         * Set by the caller and fixed for the particle's life; tessellate uses it as the arc's
         * only variable rotation.
         */
        public final double yaw;

        public DischargeParticle(World world, double x, double y, double z, double yaw, double scale) {
            super(RENDERER_DISCHARGE, world, x, y, z, scale);
            this.scale = scale;
            this.yaw = yaw;

            size.set(0);
            size.setFunction(FUNCTION_RESIZE);

            alpha.setFunction(FUNCTION_ALPHA);
            duration = 14;
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 1;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Resets TMP_MATRIX instead of loading the incoming matrix, so the arc ignores the
            // camera orientation. It is tipped -90 degrees about X to lie flat, then turned by yaw
            // about Y.
            TMP_MATRIX.reset();
            TMP_MATRIX.rotateAroundX(-90.0);
            TMP_MATRIX.rotateAroundY(yaw);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class BallDischargeParticle extends ScaledParticle {
        /**
         * Rises over the first 20% of life, holds 1 until halfway, then falls as (1-progress)*2 to
         * 0 at the end. For example, progress 0.75 gives 0.5.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                double a = progress < 0.2 ? progress * 10 :
                        (progress >= 0.5 ? (1 - progress) * 2 : 1);
                alpha.change(a);
            }
        };

        public final double roll = RandomHelper.randomAngle();

        public BallDischargeParticle(ParticleRenderer renderer, World world, double x, double y, double z, int duration, double scale) {
            super(renderer, world, x, y, z, scale);

            // The size stays fixed at the scale the spawner chose; there is no resize function, so
            // only alpha and roll give the effect its motion.
            this.size.set(scale);
            this.duration = duration;
            this.alpha.set(0);
            this.alpha.setFunction(FUNC_ALPHA);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 1;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
