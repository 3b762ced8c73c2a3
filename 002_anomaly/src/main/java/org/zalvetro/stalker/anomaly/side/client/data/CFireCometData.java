/*
 * Spawns the fire comet's flame particles on the client. The construction is uses the flame-effect
 * base but a fixed 15-update life. spawnFlame queues one FlameParticle. The particle's alpha, size
 * and a grey-scale colour attribute are each driven by a static AttribFunc. The colour is
 * refreshed in doUpdate after the base update and returned for all three channels at render time.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.attrib.CachedAttrib;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CEntityFireComet;

public class CFireCometData extends CCometData {
    public CFireCometData() {
        super(Comet.FIRE, CEntityFireComet.class);
    }

    public static void spawnFlame(World world, double x, double y, double z, double scale) {
        spawnParticle(new FlameParticle(world, x, y, z, scale));
    }

    private static class FlameParticle extends FlameEffect.DefaultFlameParticle {
        /**
         * Holds full strength for the first 20% of life, then falls as (1-progress)*1.25, which is
         * exactly 1 at 0.2 so there is no jump. Scaled by 0.7, progress 0.6 gives 0.5*1.25*0.7 ≈
         * 0.35.
         */
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib alpha, Particle particle) {
                double progress = particle.getLiveProgress();
                double a = progress > 0.2 ? (1 - progress) * 1.25 :
                        1;
                alpha.change(a * 0.7);
            }
        };
        /**
         * Compounds by 4.5% per update. Over the 15-update life this is about 1.045^15 ≈ 1.93, so
         * a flame roughly doubles in size before it vanishes.
         */
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib size, Particle particle) {
                size.change(size.getCurrent() * 1.045);
            }
        };
        /**
         * Dims linearly from 1.0 to 0.5 over the life. For example, progress 0.5 gives 0.75, so
         * trailing flames darken without going fully black.
         */
        private static final AttribFunc FUNC_COLOR = new AttribFunc() {
            public void update(Attrib color, Particle particle) {
                color.change(0.5 + (1 - particle.getLiveProgress()) * 0.5);
            }
        };

        public final double roll = RandomHelper.randomAngle();
        private final Attrib color = new CachedAttrib(1.0);

        public FlameParticle(World world, double x, double y, double z, double scale) {
            super(world, x, y, z, scale);

            // Starts 1.35 to 1.8 times scale, much larger than the circus flame, because comet
            // flames are fewer and short-lived.
            this.size.set(RandomHelper.randomRange(1.35, 1.8) * scale);
            this.size.setFunction(FUNC_SIZE);

            // Starts at 0, but the first FUNC_ALPHA update sets it to 0.7; there is no fade-in.
            this.alpha.set(0);
            this.alpha.setFunction(FUNC_ALPHA);

            this.color.setFunction(FUNC_COLOR);

            this.duration = 15;
        }

        @Override
        protected void doUpdate() {
            super.doUpdate();
            // Runs after the base update so the colour follows the live progress of the same step.
            color.update(this);
        }

        /**
         * All three channels read one attribute, so the flame's tint only changes brightness,
         * never hue.
         */
        public double getRed(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public double getGreen(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public double getBlue(float tickPrgoress) {
            return color.get(tickPrgoress);
        }

        public boolean ignoreBrightness() {
            return true;
        }

        /**
         * Returns 0.75 where the circus and electro particles return 1.
         */
        public float getBlendMode() {
            return 0.75f;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
