/*
 * Client-side effects for the FRUIT_PUNCH anomaly. initialize() registers two distortion renderers
 * and one particle renderer, then adjusts the anomaly's block. Two static spawn methods create
 * bubbles and flat ripple waves. A bubble is spawned as a pair, a visible sprite and a distortion
 * at the same point. presetBubble configures both, so they share size, gravity, lifetime and the
 * end-of-life shrink.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.block.BlockAnomaly;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DefaultDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityFruitPunch;

public class CFruitPunchData extends CAnomalyData {
    protected static final DistortionRenderer RENDERER_WAVE = new DistortionRenderer<>().setTexturePath("stalker_anomaly:liquid-wave");
    protected static final DistortionRenderer RENDERER_BUBBLE_DISTORTION = new DistortionRenderer<>().setTexturePath("stalker_anomaly:bubble");

    protected static final ParticleRenderer RENDERER_BUBBLE = new ParticleRenderer().setTexturePath("stalker_anomaly:toxic/bubble");

    public CFruitPunchData() {
        super(Anomaly.FRUIT_PUNCH, CTileEntityFruitPunch.class);
    }

    @Override
    public void initialize() {
        super.initialize();
        registerDistortionRenderer(RENDERER_BUBBLE_DISTORTION);
        registerDistortionRenderer(RENDERER_WAVE);
        registerParticleRenderer(RENDERER_BUBBLE);
        // The block adjustments run after the inherited initialize() and the renderer
        // registration, on the block returned by getAnomaly().
        BlockAnomaly block = getAnomaly().getBlock();
        block.setRenderType(0);
        block.setBrightness(15);
        block.func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.0325F, 1.0F);
        block.func_149658_d("stalker_anomaly:fruit-punch");
    }

    public static void spawnBubble(World world, double x, double y, double z, int duration, double scale) {
        // This anonymous Particle subclass changes nothing except ignoreBrightness, which returns
        // true for the visible bubble sprite.
        spawnParticle(presetBubble(new Particle(CFruitPunchData.RENDERER_BUBBLE, world, x, y, z) {
            public boolean ignoreBrightness() {
                return true;
            }
        }, duration, scale));
        // The cast holds because presetBubble returns the same object it was given, here a
        // DefaultDistortionParticle.
        spawnDistortion((DistortionParticle) presetBubble(new DefaultDistortionParticle(CFruitPunchData.RENDERER_BUBBLE_DISTORTION, world, x, y, z), duration, scale));
    }

    public static void spawnWave(World world, double x, double y, double z, double scale) {
        spawnDistortion(new LiquidDistortionParticle(world, x, y, z, scale));
    }

    /**
     * Shared by both halves of every bubble. Once progress reaches 0.9, each update cuts the size
     * to 75%, so three such updates leave about 42%.
     */
    private static final AttribFunc FUNC_SIZE = new AttribFunc() {
        public void update(Attrib attrib, Particle particle) {
            if (particle.getLiveProgress() >= 0.9D)
                attrib.change(attrib.getCurrent() * 0.75D);
        }
    };

    private static Particle presetBubble(Particle particle, int duration, double scale) {
        particle.size.set(0.0925D * scale);
        // Gravity is tied inversely to scale: −0.75 at scale 1 and −0.375 at scale 2, the same
        // rule as the FRUIT_PUNCH2 bubble distortion.
        particle.gravity.set(-0.75D * (1.0D / scale));
        particle.duration = duration;
        particle.size.setFunction(FUNC_SIZE);

        // The instanceof check limits the strength setting to the distortion half. The visible
        // sprite passes through this step unchanged.
        if (particle instanceof DefaultDistortionParticle) {
            ((DefaultDistortionParticle) particle).strength.set(0.15D);
        }
        return particle;
    }

    private static class LiquidDistortionParticle extends ScaledDistortionParticle {
        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                // Grows 10% on every update with no cutoff. Twenty updates would take 0.05 × scale
                // to about 0.05 × 6.7 ≈ 0.34 × scale.
                attrib.change(attrib.getCurrent() * 1.1D);
            }
        };

        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double progress = particle.getLiveProgress();
                // Opacity is replaced outright, so once this runs, the 1.0 set in the constructor
                // gives way to 0.2 at birth, 0.1 at half-life, and 0 at the end.
                attrib.change((1.0D - progress) * 0.2D);
            }
        };

        public LiquidDistortionParticle(World world, double x, double y, double z, double scale) {
            super(CFruitPunchData.RENDERER_WAVE, world, x, y, z, scale);
            this.size.set(0.05D * scale);
            this.size.setFunction(FUNC_SIZE);
            this.strength.set(0.3D);
            this.alpha.set(1.0D);
            this.alpha.setFunction(FUNC_ALPHA);
            this.duration = 20;
        }

        @Override
        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Lay the wave flat instead of facing the camera
            TMP_MATRIX.reset();
            // As in the FRUIT_PUNCH2 wave, reset() drops the incoming matrix, and only the −90° X
            // rotation is passed on.
            TMP_MATRIX.rotateAroundX(-90.0D);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }
}
