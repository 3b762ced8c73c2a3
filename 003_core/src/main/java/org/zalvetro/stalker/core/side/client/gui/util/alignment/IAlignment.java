package org.zalvetro.stalker.core.side.client.gui.util.alignment;

/**
 * An alignment reduces to a single factor along one axis.
 */
public interface IAlignment
{

    /* ====================================================================== */

    /**
     * Relative position used to align a component along one axis.
     *
     * @return interpolation factor, from {@code 0} (start) to {@code 1} (end)
     */
    public float getInterpolate();

}
