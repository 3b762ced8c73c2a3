/*
 * Client-side visuals for the springboard anomaly: a short-lived distortion sphere, and a burst
 * effect made of dust rings, flying leaves and a flat shockwave. spawnShockWave builds the whole
 * burst in one call. It places three rings of 72 dust particles at 5-degree steps, each ring with
 * its own random angular offset, adds a random number of leaves, and adds one shockwave particle.
 * Motion, size and opacity come from AttribFunc objects attached in each constructor. The sphere
 * distortion checks its source tile entity on every update and removes itself once that anomaly
 * leaves its default state.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribAdditiveFunc;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.DustEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.LeafEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DefaultDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntitySpringboard;

public class CSpringboardData extends CAnomalyData {

    private static final DistortionRenderer RENDERER_SPHERE = new DistortionRenderer<>().setTexturePath("stalker_anomaly:springboard");
    private static final ParticleRenderer RENDERER_SHOCKWAVE = new ParticleRenderer().setTexturePath("stalker_anomaly:shockwave");

    public CSpringboardData() {
        super(Anomaly.SPRINGBOARD, CTileEntitySpringboard.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The shockwave texture goes through the particle renderer and the sphere goes through the
        // distortion renderer, so each one must be registered with its own kind.
        registerParticleRenderer(RENDERER_SHOCKWAVE);
        registerDistortionRenderer(RENDERER_SPHERE);
    }

    public static void spawnSphereDistortion(CTileEntitySpringboard source, World world, double x, double y, double z, double scale) {
        DistortionAPI.spawn(new SphereDistortion(source, world, x, y, z, scale));
    }

    public static void spawnShockWave(World world, double x, double y, double z, double scale) {
        // A random starting angle, drawn again before each ring, so that the 5-degree spokes of
        // the three rings do not line up.
        float offset = RandomHelper.random.nextFloat() * 360.0F;
        DustParticle dustParticle;

        // Outer Ring
        for (int i = 0; i < 72; i++) {
            // A unit vector turned by i * 5 degrees. Its two components that are later fed to posX
            // and posZ set the outward direction of this dust particle, and 72 steps cover the
            // full 360 degrees.
            Vec3 vec = Vec3.func_72443_a(0.0D, 0.0D, 1.0D);
            vec.func_72442_b((float) Matrix3D.getRadians(i * 5.0D) + offset);

            // The outer ring has the fastest dust (0.8 to 1.0) and the shortest life (25). Later
            // rings move more slowly and last longer, so they trail behind it.
            dustParticle = new DustParticle(world, x, y, z, scale, vec, RandomHelper.randomRange(0.8D, 1.0D), -0.3D, 25);
            spawnParticle(dustParticle);
        }

        // Middle Ring
        offset = RandomHelper.random.nextFloat() * 360.0F;
        for (int i = 0; i < 72; i++) {
            Vec3 vec = Vec3.func_72443_a(0.0D, 0.0D, 1.0D);
            vec.func_72442_b((float) Matrix3D.getRadians(i * 5.0D + offset));

            dustParticle = new DustParticle(world, x, y, z, scale, vec, RandomHelper.randomRange(0.625D, 0.8D), -0.3D, 28);
            spawnParticle(dustParticle);
        }

        // Core
        offset = RandomHelper.random.nextFloat() * 360.0F;
        for (int i = 0; i < 72; i++) {
            Vec3 vec = Vec3.func_72443_a(0.0D, 0.0D, 1.0D);
            vec.func_72442_b((float) Matrix3D.getRadians(i * 5.0D + offset));

            // Core dust also gets a random size factor of 0.9 to 1.5 and a stronger random gravity
            // between -0.3 and -1.9. Its speed of 0.35 to 0.45 keeps it close to the centre, and
            // it has the longest life of 32.
            dustParticle = new DustParticle(world, x, y, z, scale * RandomHelper.randomRange(0.9D, 1.5D), vec, RandomHelper.randomRange(0.35D, 0.45D), RandomHelper.randomRange(-0.3D, -1.9D), 32);
            spawnParticle(dustParticle);
        }

        // Leafs
        int leafs = 40 + RandomHelper.random.nextInt(20);
        for (int i = 0; i < leafs; i++) {
            Vec3 vec = Vec3.func_72443_a(0.0D, RandomHelper.randomRange(0.325D, 0.5D), RandomHelper.randomRange(1.0D, 1.65D));
            vec.func_72442_b((float) Matrix3D.getRadians(RandomHelper.randomRange(0.0D, 360.0D)));
            spawnParticle(new LeafParticle(world, x, y, z, scale, vec));
        }

        // Raised by 0.3 * scale so that the flat wave sits just above the spawn point.
        spawnParticle(new ShockWaveParticle(world, x, y + 0.3D * scale, z, scale));
    }

    private static class ShockWaveParticle extends ScaledParticle {

        /**
         * Grows from 0.1 to 1.0 over the first tenth of the particle's life, then shrinks linearly
         * back to 0. The result is multiplied by 2 * scale. For example, with scale 1, progress
         * 0.05 gives 0.55 * 2 = 1.1, and progress 0.55 gives 0.5 * 2 = 1.0.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc<ScaledParticle>() {
            @Override
            public void update(Attrib attrib, ScaledParticle particle) {
                double progress = particle.getLiveProgress();
                double size;

                if (progress < 0.1D) {
                    size = 0.1D + (progress / 0.1D) * 0.9D;
                } else {
                    size = 1.0D - (progress - 0.1D) / 0.9D;
                }

                attrib.change(size * 2.0D * particle.scale);
            }
        };

        /**
         * Follows the same 0.1-to-1.0 ramp as the size over the first tenth of life, then stays
         * fully opaque. The shrinking size is what makes the wave disappear.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                double alpha;

                if (progress < 0.1D) {
                    alpha = 0.1D + (progress / 0.1D) * 0.9D;
                } else {
                    alpha = 1.0D;
                }

                attrib.change(alpha);
            }
        };

        public ShockWaveParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER_SHOCKWAVE, world, x, y, z, scale);

            // A very short life of 7, so the wave appears as a brief flash next to the
            // longer-lasting dust.
            duration = 7;

            size.set(0.0D);
            size.setFunction(FUNC_SIZE);

            alpha.set(0.0D);
            alpha.setFunction(FUNC_ALPHA);
        }

        public float getBlendMode() {
            return 0.5F;
        }
    }

    private static class DustParticle extends DustEffect.DefaultDustParticle {

        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                double alpha;

                // Fully opaque for the first half of its life, then linear down to 0. For example,
                // progress 0.75 gives 1 - 0.25 * 2 = 0.5.
                if (progress < 0.5D) {
                    alpha = 1.0D;
                } else {
                    alpha = 1.0D - (particle.getLiveProgress() - 0.5D) * 2.0D;
                }

                attrib.change(alpha);
            }
        };

        /**
         * Multiplies the current size by 1.015 on every update, so growth compounds. Over 25
         * updates the size reaches about 1.45 times where it started.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                attrib.change(attrib.getCurrent() * 1.015D);
            }
        };

        public DustParticle(World world, double x, double y, double z, double scale, Vec3 direct, double speed, double gravity, int duration) {
            super(world, x, y, z, scale);

            this.duration = duration;

            alpha.setFunction(FUNC_ALPHA);

            size.set(0.6D * scale);

            // The constructor parameter named gravity hides the inherited attribute, so the this
            // prefix is what makes this set the attribute and not the local value.
            this.gravity.set(gravity * scale);
            size.setFunction(FUNC_SIZE);

            // Speed along each axis is the direction component times 0.8 * speed * scale. For
            // example, direction x 1.0, speed 1.0 and scale 1 give 0.8, passed to the additive
            // function together with 0.85.
            posX.setFunction(new AttribAdditiveFunc(direct.field_72450_a * 0.8D * speed * scale, 0.85D));
            posZ.setFunction(new AttribAdditiveFunc(direct.field_72449_c * 0.8D * speed * scale, 0.85D));
        }

        public float getBlendMode() {
            return 0.25F;
        }
    }

    private static class LeafParticle extends LeafEffect.DefaultLeafParticle {

        private final double roll = RandomHelper.randomRange(0.0D, 360.0D);

        public LeafParticle(World world, double x, double y, double z, double scale, Vec3 direct) {
            super(world, x, y, z, scale);

            // Leaves live 15 to 24, shorter than any dust ring.
            duration = 15 + RandomHelper.random.nextInt(10);

            size.set(RandomHelper.randomRange(0.015D, 0.045D) * scale);

            posX.setFunction(new AttribAdditiveFunc(direct.field_72450_a * 0.3D * scale, 0.9D));
            posZ.setFunction(new AttribAdditiveFunc(direct.field_72449_c * 0.3D * scale, 0.9D));
            // The vertical push uses a larger factor (1.125) than the horizontal pushes (0.3), so
            // leaves are thrown mostly upward.
            posY.setFunction(new AttribAdditiveFunc(direct.field_72448_b * 1.125D * scale, 0.9D));
            // Unlike the other gravity values in this file, this one is not multiplied by scale.
            gravity.set(8.0D);
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class SphereDistortion extends DefaultDistortionParticle {

        /**
         * Typed to SphereDistortion so it can read the public scale field. It adds 0.025 * scale
         * on every update, so with scale 1 the size grows from 0.12 to 0.745 over 25 updates.
         */
        private static final AttribFunc FUNCTION_RESIZE = new AttribFunc<SphereDistortion>() {
            @Override
            public void update(Attrib attrib, SphereDistortion particle) {
                attrib.add(0.025 * particle.scale);
            }
        };

        /**
         * Rises to 0.15 at progress 0.2, falls to 0.03 at 0.7, then falls to 0 at the end. Each
         * piece starts at the value where the previous one ended, so there is no jump. For
         * example, progress 0.45 gives 0.15 - 0.12 * 0.5 = 0.09.
         */
        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                double alpha;

                if (progress < 0.2D) {
                    alpha = progress * 0.75D;
                } else if (progress < 0.7D) {
                    alpha = 0.15D - 0.12D * ((progress - 0.2D) / 0.5D);
                } else {
                    alpha = 0.03D - 0.03D * ((progress - 0.7D) / 0.3D);
                }

                attrib.change(alpha);
            }
        };

        /**
         * Public because the static FUNCTION_RESIZE reads it from the particle.
         */
        public final double scale;
        private final CTileEntitySpringboard source;

        public SphereDistortion(CTileEntitySpringboard source, World world, double x, double y, double z, double scale) {
            super(RENDERER_SPHERE, world, x, y + 0.12D * scale, z);

            this.source = source;
            this.scale = scale;

            duration = 25;

            size.set(0.12D * scale);
            size.setFunction(FUNCTION_RESIZE);

            alpha.set(0.0D);
            alpha.setFunction(FUNCTION_ALPHA);

            gravity.set(-1.075D * scale);
        }

        @Override
        protected void doUpdate() {
            super.doUpdate();

            // This check runs after the normal update, so the sphere still takes its update step
            // on the tick in which its source leaves AnomalyState.DEFAULT, and dies at the end of
            // that step.
            if (source.getState() != AnomalyState.DEFAULT) {
                die();
            }
        }
    }
}
