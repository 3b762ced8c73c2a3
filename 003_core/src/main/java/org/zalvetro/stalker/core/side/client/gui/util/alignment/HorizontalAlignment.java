/*
 * Maps each of three horizontal alignments to a fixed interpolation factor along the axis: LEFT
 * gives 0, CENTER gives 0.5 and RIGHT gives 1, and getInterpolate returns that factor unchanged.
 */
package org.zalvetro.stalker.core.side.client.gui.util.alignment;

public enum HorizontalAlignment implements IAlignment
{

    /* ====================================================================== */

    LEFT( 0.0F ), RIGHT( 1.0F ), CENTER( 0.5F );

    /* ====================================================================== */

    private final float interpolate;

    private HorizontalAlignment( float interpolate )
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
