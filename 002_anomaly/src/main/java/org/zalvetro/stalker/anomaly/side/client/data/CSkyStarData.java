/*
 * Client-side visuals for the sky-star anomaly, built from star particles and ray particles.
 * initialize registers one renderer for each particle kind, and the static spawn methods build a
 * particle and hand it to spawnParticle. Each particle keeps a random roll angle of its own. Its
 * tessellate applies that roll to a scratch matrix before the shared rendering runs. Opacity is
 * driven by a static AttribFunc that reads the particle's live progress on every update.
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
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntitySkyStar;

public class CSkyStarData extends CAnomalyData {

    private static final ParticleRenderer RENDERER_STAR = new ParticleRenderer().setTexturePath("stalker_anomaly:sky/star");
    private static final ParticleRenderer RENDERER_RAY = new ParticleRenderer().setTexturePath("stalker_anomaly:sky/ray");

    public CSkyStarData() {
        super(Anomaly.SKY_STAR, CTileEntitySkyStar.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Both renderers must be registered here before spawnStar or spawnRay runs, since each
        // particle is built against one of them.
        registerParticleRenderer(RENDERER_STAR);
        registerParticleRenderer(RENDERER_RAY);
    }

    public static void spawnStar(World world, double x, double y, double z, double scale) {
        spawnParticle(new StarParticle(world, x, y, z, scale));
    }

    public static void spawnRay(World world, double x, double y, double z, double scale) {
        spawnParticle(new RayParticle(world, x, y, z, scale));
    }

    private static class StarParticle extends ScaledParticle {

        /**
         * Fades in over the first fifth of the particle's life and then fades out over the rest,
         * then halves the result so a star never goes above 0.5 opacity. For example, progress 0.1
         * gives 0.5 * 0.5 = 0.25, progress 0.2 gives 1.0 * 0.5 = 0.5, and progress 0.6 gives 0.4 *
         * 1.25 * 0.5 = 0.25.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                double a;

                if (progress < 0.2D) {
                    a = progress * 5.0D;
                } else {
                    a = (1.0D - progress) * 1.25D;
                }

                attrib.change(a * 0.5D);
            }
        };

        /**
         * Chosen once for each particle, so stars that overlap are drawn at different rotations.
         */
        private final double roll = RandomHelper.randomAngle();

        public StarParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER_STAR, world, x, y, z, scale);

            // Starting at zero lets FUNC_ALPHA fade the star in rather than having it pop into
            // view.
            alpha.set(0.0D);
            alpha.setFunction(FUNC_ALPHA);

            size.set(0.325D * scale);
            // The random amount is scaled by the same scale as the base size, so size changes stay
            // in proportion when the anomaly is drawn larger.
            size.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(0.25D, 0.325D) * scale, 0.9D));

            duration = 30;
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 0.5F;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // TMP_MATRIX is reset from the incoming matrix on every call, so the roll is never
            // added on top of an earlier rotation. The caller's matrix itself is left unchanged.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);

            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class RayParticle extends ScaledParticle {

        /**
         * Typed to RayParticle so that one static function can read each particle's own
         * maxOpacity. It ramps up until progress 0.4, holds at full from 0.4 to 0.6, and ramps
         * down to zero at the end. For example, progress 0.2 gives 0.5 * maxOpacity, and progress
         * 0.8 gives 0.5 * maxOpacity.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc<RayParticle>() {
            @Override
            public void update(Attrib attrib, RayParticle particle) {
                double progress = particle.getLiveProgress();

                double a;
                if (progress < 0.4D) {
                    a = progress * 2.5D;
                } else if (progress >= 0.6D) {
                    a = (1.0D - progress) * 2.5D;
                } else {
                    a = 1.0D;
                }

                attrib.change(a * particle.maxOpacity);
            }
        };

        private final double roll = RandomHelper.randomAngle();
        /**
         * Sets the peak opacity for this ray, between 0.75 and 1.0, so that rays spawned together
         * vary in brightness.
         */
        private final double maxOpacity = RandomHelper.randomRange(0.75D, 1.0D);

        public RayParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER_RAY, world, x, y, z, scale);

            // The size starts at zero, so the ray grows out of a point through its additive size
            // function.
            size.set(0.0D);
            size.setFunction(new AttribAdditiveFunc(RandomHelper.randomRange(0.4D, 0.5D) * scale, 0.9D));

            alpha.set(0.0D);
            alpha.setFunction(FUNC_ALPHA);

            // Gives a life of 30 to 34, which keeps rays from one burst from all vanishing at the
            // same moment.
            duration = 30 + RandomHelper.random.nextInt(5);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 0.5F;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Uses the same reset-then-roll step as StarParticle, so the ray is drawn at its fixed
            // random rotation.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);

            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
