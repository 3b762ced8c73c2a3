/*
 * Client-side distortion sphere for the teleport anomaly. It is registered through its own
 * renderer and spawned by spawnSphere, which returns the particle to the caller. The sphere has no
 * lifetime curve here. It stays alive as long as the world still holds its exact source object at
 * the source's position.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityTeleportSphere;

public class CTeleportSphereData extends CAnomalyData {

    private static final DistortionRenderer RENDERER = new DistortionRenderer<>().setTexturePath("stalker_anomaly:teleport/sphere");

    public CTeleportSphereData() {
        super(Anomaly.TELEPORT_SPHERE, CTileEntityTeleportSphere.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        registerDistortionRenderer(RENDERER);
    }

    public static Particle spawnSphere(CTileEntityTeleportSphere source, World world, double x, double y, double z, double scale) {
        SphereDistortion particle = new SphereDistortion(source, world, x, y, z, scale);
        spawnDistortion(particle);
        // The particle is returned so that the caller can keep track of the sphere it spawned.
        return particle;
    }

    private static class SphereDistortion extends ScaledDistortionParticle {

        private final CTileEntityTeleportSphere source;

        public SphereDistortion(CTileEntityTeleportSphere source, World world, double x, double y, double z, double scale) {
            super(RENDERER, world, x, y, z, scale);

            this.source = source;

            // Strength and size are set once here and have no update functions, so the sphere
            // keeps a fixed look.
            strength.set(0.0725D);
            size.set(2.5D * scale);
        }

        @Override
        protected void doUpdate() {
            // Compares by identity the object the world returns at the source's stored position
            // fields. If that block is removed or its tile entity is replaced, the sphere dies,
            // and it skips the normal update on that tick.
            if (world.func_147438_o(source.field_145851_c, source.field_145848_d, source.field_145849_e) != source) {
                die();
            } else {
                super.doUpdate();
            }
        }
    }
}
