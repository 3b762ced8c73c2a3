/*
 * Renders fog particles whose sprite and blending come from a FogType. The renderer holds one
 * sprite per enum constant, and a particle selects its sprite by the type's ordinal. Particles
 * carry an extra roll attribute that is advanced on each update and, when non-zero at draw time,
 * rotates the sprite's matrix around Z. initialize registers the renderer.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import java.util.Locale;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.renderer.MultiParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;

public class FogEffect extends ParticleEffect {

    // one sprite per fog type, '#' is replaced with the lower-case type name
    public static final MultiParticleRenderer RENDERER = new MultiParticleRenderer(FogType.values().length) {

        @Override
        protected String getSpritePath(int index) {
            // For index i, the path is "stalker_anomaly:fog/" followed by the lower-cased name of
            // FogType.values()[i]. Locale.ROOT keeps the lower-casing independent of the user's
            // language settings.
            return getTexturePath().replaceAll("#", FogType.values()[index].name().toLowerCase(Locale.ROOT));
        }

    }.setTexturePath("stalker_anomaly:fog/#");

    public static void initialize() {
        registerParticleRenderer(RENDERER);
    }

    public static class DefaultFogParticle extends ScaledParticle {

        /**
         * roll is a separate Attrib from the base particle's, so it only moves if it is given a
         * value or function and is updated in doUpdate.
         */
        public final Attrib roll = new Attrib();
        private FogType type;

        public DefaultFogParticle(FogType type, World world, double x, double y, double z, double scale) {
            super(RENDERER, world, x, y, z, scale);
            setType(type);
        }

        public void setType(FogType type) {
            this.type = type;
            // meta is set to the ordinal, which is the same index getSpritePath uses. Reordering
            // the FogType constants therefore keeps sprites and types matched, and a null type
            // throws here.
            this.meta = type.ordinal();
        }

        public FogType getType() {
            return type;
        }

        public float getBlendMode() {
            // Blending is chosen per fog type, so particles of different types can blend
            // differently while sharing one renderer.
            return type.getBlending();
        }

        @Override
        protected void doUpdate() {
            super.doUpdate();
            // roll is advanced after the base update, once per update just like the inherited
            // attributes.
            roll.update(this);
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY,
                double viewPosZ, float tickProgress) {
            double roll = this.roll.get(tickProgress);
            // With no roll, the incoming matrix is used directly and the copy into TMP_MATRIX is
            // skipped.
            if (roll != 0) {
                TMP_MATRIX.set(matrix);
                TMP_MATRIX.rotateAroundZ2(this.roll.get(tickProgress));
                super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
            } else {
                super.tessellate(tessellator, matrix, viewPosX, viewPosY, viewPosZ, tickProgress);
            }
        }

    }

}
