/*
 * Registers a dust renderer with five sprite variations and defines a dust particle that picks one
 * variation at random when it is built. The constructor is private, so the class serves only
 * through its static members, and initialize must register the renderer.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import net.minecraft.world.World;

import org.zalvetro.particles.renderer.MultiParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;

public class DustEffect extends ParticleEffect {

    private DustEffect() {}
    public static final MultiParticleRenderer RENDERER = new MultiParticleRenderer(5)
            .setTexturePath("stalker_anomaly:dust/dust#");

    public static void initialize() {
        registerParticleRenderer(RENDERER);
    }

    public static class DefaultDustParticle extends ScaledParticle {

        public DefaultDustParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER, world, x, y, z, scale);
            randomizeSpriteIndex();
        }

        public void randomizeSpriteIndex() {
            // meta selects the sprite. nextInt over getVariations gives 0 to 4 here, and calling
            // this again re-rolls the choice.
            meta = RandomHelper.random.nextInt(RENDERER.getVariations());
        }

        public int getVariations() {
            return RENDERER.getVariations();
        }
    }

}
