/*
 * Registers a leaf renderer with four sprite variations and face culling turned off, so both sides
 * of a leaf are drawn, and a leaf particle that picks a random variation when built. The
 * constructor is private, so the class serves only through its static members. getSpriteIndex and
 * getVariations let callers read or re-roll the chosen sprite.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import net.minecraft.world.World;

import org.zalvetro.particles.renderer.MultiParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;

public class LeafEffect extends ParticleEffect {

    private LeafEffect() {
    }

    public static final MultiParticleRenderer RENDERER = new MultiParticleRenderer(4).setCullfaced(false)
            .setTexturePath("stalker_anomaly:leaf/leaf#");

    public static void initialize() {
        registerParticleRenderer(RENDERER);
    }

    public static class DefaultLeafParticle extends ScaledParticle {

        public DefaultLeafParticle(World world, double x, double y, double z, double scale) {
            super(RENDERER, world, x, y, z, scale);
            randomizeSpriteIndex();
        }

        public void randomizeSpriteIndex() {
            // meta falls in 0 to 3 here, and calling this again re-rolls the sprite.
            meta = RandomHelper.random.nextInt(RENDERER.getVariations());
        }

        public int getSpriteIndex() {
            return meta;
        }

        public int getVariations() {
            return RENDERER.getVariations();
        }
    }

}
