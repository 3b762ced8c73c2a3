/*
 * Client-side effects for the GAS_CLOUD anomaly. initialize() registers a cloud particle renderer
 * and a heat-haze distortion renderer, and spawnCloud and spawnHeat each create one particle of
 * the matching kind. CloudParticle and HeatParticle share the same motion setup: 1.5% growth per
 * update, identical gravity and posY ranges, and a roll Attrib that spins in a random direction.
 * They differ in opacity scale, strength and lifetime. Each calls roll.update after the inherited
 * update() and draws with roll.get(tickProgress) in tessellate.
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
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityGasCloud;

public class CGasCloudData extends CAnomalyData {
    private static final ParticleRenderer RENDERER = new ParticleRenderer().setTexturePath("stalker_anomaly:gas/cloud");

    private static final DistortionRenderer RENDERER_HEAT = new DistortionRenderer<>().setTexturePath("stalker_anomaly:heat-haze");

    public CGasCloudData() {
        super(Anomaly.GAS_CLOUD, CTileEntityGasCloud.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        registerParticleRenderer(RENDERER);
        registerDistortionRenderer(RENDERER_HEAT);
    }

    public static void spawnCloud(World world, double x, double y, double z, double scale) {
        spawnParticle(new CloudParticle(world, x, y, z, scale));
    }

    public static void spawnHeat(World world, double x, double y, double z, double scale) {
        spawnDistortion(new HeatParticle(world, x, y, z, scale));
    }

    private static class CloudParticle extends ScaledParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                // Ramps from 0 to 1 over progress 0–0.2 and holds 1 until 0.4. It then follows (1
                // − progress) × 2.5, which is 1.5 at 0.4, 1.0 at 0.6 and 0 at 1.0. The whole curve
                // is scaled by 0.35, so opacity peaks at 0.525.
                attrib.change(((progress < 0.2D) ? (progress * 5.0D) : ((progress >= 0.4D) ? ((1.0D - progress) * 2.5D) : 1.0D)) * 0.35D);
            }
        };
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                // Size grows 1.5% on every update with no limit, reaching about 1.81 times its
                // start after 40 updates.
                attrib.change(attrib.getCurrent() * 1.015D);
            }
        };
        /**
         * Each cloud starts at a random angle. The constructor gives it an additive function with
         * a rate of ±4–8 and 0.95.
         */
        public final Attrib roll = new Attrib(RandomHelper.randomAngle());


        public CloudParticle(World world, double x, double y, double z, double scale) {
            super(CGasCloudData.RENDERER, world, x, y, z, scale);
            this.size.set(RandomHelper.randomRange(0.95D, 1.7D) * scale);
            this.size.setFunction(FUNC_SIZE);
            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);
            this.roll.setFunction(new AttribAdditiveFunc(RandomHelper.randomPositiveOrNegative(RandomHelper.randomRange(4.0D, 8.0D)), 0.95D));
            // Gravity and the posY function draw fresh random values scaled by scale, so clouds
            // from the same spot move slightly differently.
            this.gravity.set(RandomHelper.randomRange(-2.4D, -3.85D) * scale);
            this.posY.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(-0.175D, -0.225D) * scale, 0.7D));
            // Lifetime is 25 to 49.
            this.duration = 25 + RandomHelper.random.nextInt(25);
        }

        public float getBlendMode() {
            return 0.25F;
        }

        public boolean ignoreBrightness() {
            return true;
        }

        @Override
        public void update() {
            super.update();
            this.roll.update(this);
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // The copy into TMP_MATRIX takes the current roll about Z, leaving matrix itself
            // unrotated.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(this.roll.get(tickProgress));
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class HeatParticle extends ScaledDistortionParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                // The same curve as the cloud's opacity without the 0.35 factor, so the haze
                // reaches 1.5 at progress 0.4 before falling to 0.
                attrib.change((progress < 0.2D) ? (progress * 5.0D) : ((progress >= 0.4D) ? ((1.0D - progress) * 2.5D) : 1.0D));
            }
        };

        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                attrib.change(attrib.getCurrent() * 1.015D);
            }
        };
        public final Attrib roll = new Attrib(RandomHelper.randomAngle());

        public HeatParticle(World world, double x, double y, double z, double scale) {
            super(CGasCloudData.RENDERER_HEAT, world, x, y, z, scale);
            // A strength of 0.09, well below the 0.15–0.3 set on the fruit punch distortions.
            this.strength.set(0.09D);
            this.size.set(RandomHelper.randomRange(1.15D, 1.9D) * scale);
            this.size.setFunction(FUNC_SIZE);
            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);
            this.roll.setFunction(new AttribAdditiveFunc(RandomHelper.randomPositiveOrNegative(RandomHelper.randomRange(4.0D, 8.0D)), 0.95D));

            this.gravity.set(RandomHelper.randomRange(-2.4D, -3.85D) * scale);
            this.posY.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(-0.175D, -0.225D) * scale, 0.7D));

            // Lifetime is 20 to 31, a shorter range than the cloud's 25 to 49.
            this.duration = 20 + RandomHelper.random.nextInt(12);
        }

        @Override
        public void update() {
            super.update();
            this.roll.update(this);
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(this.roll.get(tickProgress));
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
