/*
 * Adds the electro comet's discharge flash on the client. initialize registers the discharge
 * renderer after the comet setup. spawnDischarge then queues DischargeParticle instances drawn
 * with that renderer. Each particle has a fixed 12-update life in which its size grows and then
 * holds, and its alpha fades in, holds and fades out, both driven by the particle's progress
 * through its life.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CEntityElectroComet;

public class CElectroCometData extends CCometData {
    /**
     * One shared renderer for every discharge particle. initialize registers it so the particles
     * drawn with it have a renderer in place.
     */
    private static final ParticleRenderer RENDERER_DISCHARGE = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:electric/comet");

    public CElectroCometData() {
        super(Comet.ELECTRO, CEntityElectroComet.class);
    }

    @Override
    public void initialize() {
        super.initialize();

        registerParticleRenderer(RENDERER_DISCHARGE);
    }

    public static void spawnDischarge(World world, double x, double y, double z, double scale) {
        spawnParticle(new DischargeParticle(world, x, y, z, scale));
    }

    private static class DischargeParticle extends ScaledParticle {
        /**
         * Only changes the size during the first quarter of life: (0.25 + progress*3)*scale grows
         * from 0.25*scale to 1.0*scale at progress 0.25. After that the attribute keeps its last
         * value.
         */
        private static final AttribFunc FUNCTION_RESIZE =
                new AttribFunc<DischargeParticle>() {
                    @Override
                    public void update(Attrib size, DischargeParticle particle) {
                        double progress = particle.getLiveProgress();
                        if (progress <= .25)
                            size.change((0.25 + progress * 3) * particle.scale);
                    }
                };
        /**
         * Ramps from 0 to 1 over the first 20%, holds 1 to the halfway point, then falls as
         * (1-progress)*2, reaching 0 at the end. For example, progress 0.75 gives 0.5.
         */
        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                double a = progress < 0.2 ? progress * 5 :
                        (progress > 0.5 ? (1 - progress) * 2 : 1);
                alpha.change(a);
            }
        };

        public final double roll = RandomHelper.randomAngle();

        public DischargeParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER_DISCHARGE, world, x, y, z, scale);

            // Replaces the scale passed to the superclass with one 1.35 to 1.8 times larger.
            // FUNCTION_RESIZE reads this field, so the final size is the enlarged value.
            this.scale = scale * RandomHelper.randomRange(1.35, 1.8);

            // Starting at 0 is only a placeholder; the first resize update jumps it to at least
            // 0.25 times scale.
            size.set(0);
            size.setFunction(FUNCTION_RESIZE);

            alpha.setFunction(FUNCTION_ALPHA);
            duration = 12;
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 1;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Adds the particle's fixed random roll to TMP_MATRIX, loaded from the incoming
            // matrix, so successive flashes don't look identical.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
