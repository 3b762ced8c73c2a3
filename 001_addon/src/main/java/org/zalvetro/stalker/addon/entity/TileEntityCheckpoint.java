/*
 * Checkpoint tile entity that, on the client, takes its Color from the value k.h returns at its
 * own coordinates. It adds itself to Checkpoints when s() runs and k.I is true, and caches one
 * distance per frame for sorting and range checks.
 */
package org.zalvetro.stalker.addon.entity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.zalvetro.stalker.addon.renderer.Checkpoints;

import unnamed.asp;

public class TileEntityCheckpoint extends asp {

    private Color color;
    private Double cachedDistance = null;

    public void h() {}

    @SideOnly(Side.CLIENT)
    public Color getColor() {
        // Cached after the first call; the value must be 0 to 15, the ordinals of the 16
        // constants.
        if (color == null) {
            color = Color.values()[this.k.h(this.l, this.m, this.n)];
        }
        return color;
    }

    @SideOnly(Side.CLIENT)
    public void s() {
        super.s();
        // Checkpoints.initialize must already have run, since register uses its static instance.
        if (this.k.I) Checkpoints.register(this);
    }

    @SideOnly(Side.CLIENT)
    public double getCachedDistanceTo(double x, double y, double z) {
        // The first point asked for wins until flushCachedDistance, which Checkpoints calls after
        // each frame; e.g. if this.a gives 2500, the cached distance is 50.
        if (cachedDistance == null) {
            cachedDistance = Math.sqrt(this.a(x, y, z));
        }
        return cachedDistance;
    }

    @SideOnly(Side.CLIENT)
    public void flushCachedDistance() {
        cachedDistance = null;
    }

    public enum Color {

        WHITE(0xe9ecec),
        ORANGE(0xf07613),
        MAGNETA(0xbd44b3),
        LIGHT_BLUE(0x3aafd9),
        YELLOW(0xf8c627),
        LIME(0x70b919),
        PINK(0xed8dac),
        GRAY(0x3e4447),
        LIGHT_GRAY(0x8e8e86),
        CYAN(0x158991),
        PURPLE(0x792aac),
        BLUE(0x35399d),
        BROWN(0x724728),
        GREEN(0x546d1b),
        RED(0xa12722),
        BLACK(0x141519);

        public final int rgb;
        public final float red;
        public final float green;
        public final float blue;

        private Color(int color) {
            this.rgb = color;
            // ORANGE 0xf07613 gives red 240 / 255 ≈ 0.941, green 118 / 255 ≈ 0.463 and blue 19 /
            // 255 ≈ 0.075.
            this.red = (color >> 16 & 0xFF) / 255.0f;
            this.green = (color >> 8 & 0xFF) / 255.0f;
            this.blue = (color & 0xFF) / 255.0f;
        }
        public float getRed()   { return red; }
        public float getGreen() { return green; }
        public float getBlue()  { return blue; }

    }

}
