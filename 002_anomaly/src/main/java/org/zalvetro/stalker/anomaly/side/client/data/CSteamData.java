/*
 * Client-side visuals for the steam anomaly: rising steam clouds and a heat-haze distortion.
 * initialize registers the distortion renderer. Steam particles are fog particles of
 * FogType.STEAM, so they use the fog effect's drawing path. Each spawn method forwards a per-spawn
 * roll, and for steam also a sideways offset, which tessellate applies to a scratch matrix before
 * drawing. Steam opacity decays geometrically, and isAlive ends the particle once it is nearly
 * invisible.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FogEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DefaultDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntitySteam;

public class CSteamData extends CAnomalyData {

    private static final DistortionRenderer RENDER_HEAT_HAZE = new DistortionRenderer<>().setTexturePath("stalker_anomaly:heat-haze");

    public CSteamData() {
        super(Anomaly.STEAM, CTileEntitySteam.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Only the heat haze needs a renderer registered here. Steam is drawn through the fog
        // effect's FogType.STEAM handling.
        registerDistortionRenderer(RENDER_HEAT_HAZE);
    }

    public static void spawnSteam(World world, double x, double y, double z, double roll, double translateX, double scale) {
        spawnParticle(new SteamParticle(world, x, y, z, roll, translateX, scale));
    }

    public static void spawnHeat(World world, double x, double y, double z, double roll, double scale) {
        spawnDistortion(new HeatHazeDistortion(world, x, y, z, roll, scale));
    }

    private static class SteamParticle extends FogEffect.DefaultFogParticle {

        /**
         * Multiplies the size by 1.065 on every update, so the cloud keeps growing as it rises.
         */
        private static final AttribFunc FUNCTION_RESIZE = new AttribFunc<SteamParticle>() {
            @Override
            public void update(Attrib attrib, SteamParticle particle) {
                attrib.change(attrib.getCurrent() * 1.065D);
            }
        };

        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc<SteamParticle>() {
            @Override
            public void update(Attrib attrib, SteamParticle particle) {
                // Sets full opacity while ticks is at most 1. After that it multiplies the current
                // opacity by this particle's alphaSpeed on each update. With alphaSpeed 0.77,
                // opacity drops below 0.01 after about 18 decays.
                attrib.change(particle.ticks > 1 ? (attrib.getCurrent() * particle.alphaSpeed) : 1.0D);
            }
        };

        public final double roll;
        public final double translateX;
        /**
         * A random value from 0.755 to 0.785 for each particle, so clouds from the same burst fade
         * at slightly different rates.
         */
        public final double alphaSpeed = RandomHelper.randomRange(0.755D, 0.785D);

        public SteamParticle(World world, double x, double y, double z, double roll, double translateX, double scale) {
            super(FogType.STEAM, world, x, y, z, scale);

            this.roll = roll;
            this.translateX = translateX;

            size.set(RandomHelper.randomRange(0.35D, 0.45D) * scale);
            size.setFunction(FUNCTION_RESIZE);

            alpha.set(0.0D);
            alpha.setFunction(FUNCTION_ALPHA);

            // A negative gravity from -5.5 to -7.0, scaled, so the steam is pushed upward.
            gravity.set(RandomHelper.randomRange(-5.5D, -7.0D) * scale);
        }

        @Override
        public boolean isAlive() {
            // Ends the particle as soon as the multiplicative fade brings opacity down to 0.01,
            // even if its base lifetime has not run out yet.
            return super.isAlive() && alpha.getCurrent() > 0.01D;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // The scratch matrix is rebuilt from the incoming matrix on each draw. Then the
            // sideways offset and the roll are applied to it in that order.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.translate(translateX, 0.0D, 0.0D);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    private static class HeatHazeDistortion extends DefaultDistortionParticle {

        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                // Fades linearly from 0.5 at spawn to 0 at the end of life. For example, progress
                // 0.4 gives 0.3.
                attrib.change(0.5D - particle.getLiveProgress() / 2.0D);
            }
        };

        public final double roll;

        public HeatHazeDistortion(World world, double x, double y, double z, double roll, double scale) {
            super(RENDER_HEAT_HAZE, world, x, y, z);

            this.roll = roll;

            size.set(scale * 0.8D);

            alpha.set(0.0D);
            // Distortion strength stays fixed at 0.08. Only the alpha changes over time.
            strength.set(0.08D);
            alpha.setFunction(FUNCTION_ALPHA);

            // Rises more slowly than steam (-2.5 to -3.5, scaled), so the haze lags below the
            // cloud.
            gravity.set(RandomHelper.randomRange(-2.5D, -3.5D) * scale);

            duration = 30;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
