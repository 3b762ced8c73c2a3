package org.zalvetro.stalker.core.side.client.gui.util.alignment;

/**
 * Vertical placements given as a fraction along the height: TOP 0, CENTER 0.5, BOTTOM 1.
 */
public enum VerticalAlignment implements IAlignment
{

    /* ====================================================================== */

    TOP( 0.0F ), BOTTOM( 1.0F ), CENTER( 0.5F );

    /* ====================================================================== */

    private final float interpolate;

    /**
     * Stores the fraction that getInterpolate returns for this constant.
     */
    private VerticalAlignment( float interpolate )
    {
        this.interpolate = interpolate;
    }

    /* ---------------------------------------------------------------------- */

    @Override
    public float getInterpolate()
    {
        return interpolate;
    }
}
