/*
 * Spawns client-side fog particles for the fog anomaly; the FogType passed in selects the
 * particle's type and, through it, the opacity. spawnFog queues one FogParticle, whose constructor
 * sets a random size, rise, roll and lifetime and lifts the spawn point. A static alpha function
 * fades the particle in and out and scales it by the type's opacity on every update.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.world.World;

import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FogEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityFog;

public class CFogData extends CAnomalyData {
    public CFogData() {
        super(Anomaly.FOG, CTileEntityFog.class);
    }

    public static void spawnFog(FogType fog, World world, double x, double y, double z, double scale) {
        spawnParticle(new FogParticle(fog, world, x, y, z, scale));
    }

    private static class FogParticle extends FogEffect.DefaultFogParticle {
        /**
         * Fades in over the first 10% of life, holds until 80%, then fades over the last 20%. The
         * result is multiplied by the fog type's opacity. For example, progress 0.9 gives 0.5
         * times the opacity.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc<FogParticle>() {
            @Override
            public void update(Attrib alpha, FogParticle particle) {
                double progress = particle.getLiveProgress();
                double a = progress < 0.1 ? progress * 10 :
                        (progress > 0.8 ? (1 - progress) * 5 : 1);
                alpha.change(a * particle.getType().getOpacity());
            }
        };

        public FogParticle(FogType type, World world, double x, double y, double z, double scale) {
            super(type, world, x, y, z, scale);

            size.set(RandomHelper.randomRange(1.2, 1.75) * scale);

            // Gravity comes from RandomHelper.randomRange(-0.6, -0.9) times scale, a much smaller
            // value than the flames use.
            gravity.set(RandomHelper.randomRange(-0.6, -0.9) * scale);
            roll.set(RandomHelper.randomAngle());
            alpha.set(0);
            alpha.setFunction(FUNC_ALPHA);
            // Must come after the size is set: it lifts the particle by 40% of its start size. For
            // example, a size of 1.5 raises it by 0.6.
            posY.set(posY.getCurrent() + size.getCurrent() * 0.4);

            // nextInt(15) returns 0 to 14, so the lifetime is 50 to 64 updates, which keeps puffs
            // spawned together from vanishing at once.
            duration = 50 + RandomHelper.random.nextInt(15);
        }
    }
}
