/*
 * Spawns a burst of blood particles at an entity, each launched in a random upward-leaning
 * direction and drawn with the single shared RENDERER. blowEntity works out a size from the entity
 * and the scale argument, picks a splash count and calls the random-direction spawnBloodSplash for
 * each splash. That overload builds a direction vector and passes it to the overload with an
 * explicit direction, which creates a BloodParticle and hands it to spawnParticle. Each particle
 * grows fast, stays opaque, then fades, and keeps one random roll for its whole life. initialize
 * registers RENDERER.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribAdditiveFunc;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;

public class BloodSplashEffect extends ParticleEffect {

    public static final ParticleRenderer RENDERER = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:bloodsplash");

    public static void initialize() {
        registerParticleRenderer(RENDERER);
    }

    public static void blowEntity(Entity entity, double scale) {
        // Size grows with the product field_70130_N * field_70131_O, damped by 0.275 around 1. A
        // product of 1.8 gives 1 + 0.8 * 0.275 = 1.22 before scaling, and a product of exactly 1
        // leaves just the scale.
        double size = (1 + (entity.field_70130_N * entity.field_70131_O - 1.0) * 0.275D) * scale;

        // nextInt(10) returns 0 to 9, so each burst has 20 to 29 splashes.
        int splahes = 20 + RandomHelper.random.nextInt(10);

        // No height offset is added when the entity is Minecraft.func_71410_x().field_71439_g. For
        // any other entity, half of field_70131_O is added to field_70163_u.
        double y = entity.field_70163_u
                + (Minecraft.func_71410_x().field_71439_g == entity ? 0 : entity.field_70131_O * 0.5);

        for (int i = 0; i < splahes; i++) {
            // Each splash gets its own maximum size of 1.15 to 1.4 times size. All splashes share
            // a speed of 0.345 times size, so a size of 1.22 gives a speed of about 0.42.
            spawnBloodSplash(entity.field_70170_p, entity.field_70165_t, y, entity.field_70161_v,
                    RandomHelper.randomRange(1.15, 1.4) * size, 0.345 * size);
        }

    }

    public static void spawnBloodSplash(World world, double x, double y, double z, double size, double speed) {
        // x and z each fall in [-1, 1) and y in [0, 1), so no splash starts moving downward. The
        // vector is not normalized, so how far each splash travels varies with its length.
        spawnBloodSplash(world, x, y, z, size, speed,
                Vec3.func_72443_a((RandomHelper.random.nextDouble() - 0.5D) * 2D,
                RandomHelper.random.nextDouble(), (RandomHelper.random.nextDouble() - 0.5D) * 2D));
    }

    public static void spawnBloodSplash(World world, double x, double y, double z, double size, double speed,
            Vec3 direct) {
        spawnParticle(new BloodParticle(world, x, y, z, size, speed, direct));
    }

    public static class BloodParticle extends Particle {

        /**
         * Size rises linearly to maxSize over the first 20% of life and then holds. A progress of
         * 0.1 gives half of maxSize.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc<BloodParticle>() {

            @Override
            public void update(Attrib attrib, BloodParticle particle) {
                double progress = particle.getLiveProgress();
                attrib.change((progress < 0.2D ? progress * 5D : 1) * particle.maxSize);
            }

        };

        /**
         * Alpha is fully opaque until 60% of life, then (1 - progress) * 2.5 falls from 1 at 0.6
         * to 0 at 1.0. A progress of 0.8 gives 0.5.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc<Particle>() {

            @Override
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                alpha.change(progress < 0.6D ? 1 : (1 - progress) * 2.5D);
            }
        };

        /**
         * The roll is drawn once from [0, 360) and applied on every tessellate, so each splash
         * keeps a fixed orientation.
         */
        public final double roll = RandomHelper.random.nextDouble() * 360D;
        public final double maxSize;
        public final double speed;
        public final Vec3 direct;

        public BloodParticle(World world, double x, double y, double z, double maxSize, double speed, Vec3 direct) {
            super(RENDERER, world, x, y, z);
            this.maxSize = maxSize;
            this.speed = speed;
            this.direct = direct;

            this.size.set(0D); // start from a point
            this.size.setFunction(FUNC_SIZE);
            this.alpha.setFunction(FUNC_ALPHA);

            // Per-axis motion is the direction component times speed. All three axes pass the same
            // 0.8 to AttribAdditiveFunc.
            this.posX.setFunction(new AttribAdditiveFunc(direct.field_72450_a * speed, 0.8));
            this.posY.setFunction(new AttribAdditiveFunc(direct.field_72448_b * speed, 0.8));
            this.posZ.setFunction(new AttribAdditiveFunc(direct.field_72449_c * speed, 0.8));

            this.gravity.set(0.75);

            this.duration = 60;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY,
                double viewPosZ, float tickProgress) {
            // The rotation is applied to TMP_MATRIX after copying, so the matrix passed in is left
            // unchanged for whatever the caller draws next.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }

        public float getBlendMode() {
            return 0.2F;
        }
    }

}
