/*
 * Client data for the chemical comet, adding a gas-cloud particle. initialize() registers
 * RENDERER_CLOUD after the comet setup. spawnCloud() builds a CloudParticle that fades in, swells
 * and drifts upward, then hands it to the shared spawn path.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CEntityChemicalComet;

public class CChemicalCometData extends CCometData {
    /**
     * One shared instance: the manager draws a particle only in the batch of the renderer object
     * it references. CloudParticle passes this exact object, and initialize() registers this same
     * object.
     */
    private static final ParticleRenderer RENDERER_CLOUD = new ParticleRenderer()
            .setTexturePath("stalker_anomaly:gas/cloud");

    public CChemicalCometData() {
        super(Comet.CHEMICAL, CEntityChemicalComet.class);
    }

    @Override
    public void initialize() {
        super.initialize();

        registerParticleRenderer(RENDERER_CLOUD);
    }

    public static void spawnCloud(World world, double x, double y, double z, double scale) {
        spawnParticle(new CloudParticle(world, x, y, z, scale));
    }

    private static class CloudParticle extends ScaledParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                // Same fade-in/fade-out curve as a flame, but it peaks at 0.4 when progress is
                // 0.2, so clouds stay translucent.
                alpha.change((progress < 0.2D ? progress * 5.0D : (1.0D - progress) * 1.25D) * 0.4D);
            }
        };
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib size, Particle particle) {
                // Grows by 2% each tick: after 20 ticks a cloud is 1.02^20 ≈ 1.49 times its start
                // size.
                size.change(size.getCurrent() * 1.02D);
            }
        };

        public CloudParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER_CLOUD, world, x, y, z, scale);

            this.size.set(RandomHelper.randomRange(0.5D, 0.8D) * scale);
            this.size.setFunction(FUNC_SIZE);

            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);

            // Rises slowly: 0.025 to 0.05 blocks per tick at scale 1.
            this.gravity.set(RandomHelper.randomRange(-0.5D, -1.0D) * scale);

            // Lives 20 to 34 ticks.
            this.duration = 20 + RandomHelper.random.nextInt(15);
        }
    }
}
