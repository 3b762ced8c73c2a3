/*
 * Five fog kinds used as FOG's subtypes, so each ordinal is a block metadata value, and reordering
 * them changes which type stored metadata selects.
 */
package org.zalvetro.stalker.anomaly.common;

public enum FogType {
    /**
     * All five share intensity 0.075 and opacity 0.2; only TOXIC has nonzero damage, and only
     * TOXIC and COLD have blending 1.0.
     */
    STEAM(0.075D, 0.2D, 0.0F, 0.0F),
    TOXIC(0.075D, 0.2D, 1.0F, 1.0F),
    SWAMP(0.075D, 0.2D, 0.0F, 0.0F),
    SAND(0.075D, 0.2D, 0.0F, 0.0F),
    COLD(0.075D, 0.2D, 1.0F, 0.0F);

    private final double intensity;
    private final double opacity;
    private final float blending;
    private final float damage;

    FogType(double intensity, double opacity, float blending, float damage) {
        this.intensity = intensity;
        this.opacity = opacity;
        this.blending = blending;
        this.damage = damage;
    }

    public double getIntensity() {
        return intensity;
    }

    public double getOpacity() {
        return opacity;
    }

    public float getBlending() {
        return blending;
    }

    public float getDamage() {
        return damage;
    }
}
