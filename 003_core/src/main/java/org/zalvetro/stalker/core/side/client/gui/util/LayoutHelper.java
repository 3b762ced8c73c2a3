package org.zalvetro.stalker.core.side.client.gui.util;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;

/**
 * Static helpers that place a rectangle inside a view by splitting the free space according to the
 * alignment.
 */
public class LayoutHelper {
    /**
     * Layout a text compound inside a viewRectangle.  The layout will be based on the alignment, and
     * verticalAlignment.  On return, the compRectangle will contain the laid out text component
     * relative to the viewRectangle.
     *
     * @param font           font
     * @param text           text
     * @param hAlign         horizontal alignment
     * @param vAlign         vertical alignment
     * @param compRectangle  component rectangle to receive rectangle
     * @param viewRectangle  rectangle defnining view
     */
    public static void layoutTextCompound(Font font, String text, HorizontalAlignment hAlign, VerticalAlignment vAlign, Rectangle compRectangle, Rectangle viewRectangle) {
        // The layout is done at (0,0) first and then shifted by the view's origin, so the view's
        // position never affects the alignment maths.
        layoutTextCompound(font, text, hAlign, vAlign, compRectangle, viewRectangle.getWidth(), viewRectangle.getHeight());
        compRectangle.setLocation(viewRectangle.getX() + compRectangle.getX(), viewRectangle.getY() + compRectangle.getY());
    }

    /**
     * Layout a text compound inside a specific view size.  The layout will be based on the
     * alignment, and verticalAlignment.  On return, the compRectangle will contain the laid
     * out text component based at (0,0).
     *
     * @param font           font
     * @param text           text
     * @param hAlign         horizontal alignment
     * @param vAlign         vertical alignment
     * @param compRectangle  component rectangle to receive rectangle
     * @param viewWidth      width of view
     * @param viewHeight     height of view
     */
    public static void layoutTextCompound(Font font, String text, HorizontalAlignment hAlign, VerticalAlignment vAlign, Rectangle compRectangle, int viewWidth, int viewHeight) {
        // The size comes from the font, so a font whose scale is still 0 yields a zero-size
        // rectangle.
        compRectangle.setSize(font.getStringWidth(text), font.getHeight());
        layoutCompound(hAlign, vAlign, compRectangle, viewWidth, viewHeight);
        // The nudge is one unit times the font scale, rounded up: y 10 at scale 1.25 becomes 12.
        if (vAlign == VerticalAlignment.CENTER) {
            // special vertical offset for text to make it look correct when in center
        	compRectangle.setY((int) Math.ceil(compRectangle.getY() + 1f * font.getScale()));
        }
    }

    /**
     * Layout a component rectangle inside a viewRectangle.  The layout will be based on the
     * alignment, and verticalAlignment.  On return, the compRectangle will contain the laid
     * out component relative to the viewRectangle.
     *
     * @param hAlign             horizontal alignment
     * @param vAlign             vertical alignment
     * @param compRectangle      component rectangle to receive rectangle
     * @param viewRectangle      rectangle defnining view
     */
    public static void layoutCompound(HorizontalAlignment hAlign, VerticalAlignment vAlign, Rectangle compRectangle, Rectangle viewRectangle) {
        layoutCompound(hAlign, vAlign, compRectangle, viewRectangle.getWidth(), viewRectangle.getHeight());
        compRectangle.setLocation(viewRectangle.getX() + compRectangle.getX(), viewRectangle.getY() + compRectangle.getY());
    }

    /**
     * Layout a component rectangle inside a specific view size.  The layout will be based on the
     * alignment, and verticalAlignment.  On return, the compRectangle will contain the laid
     * out component based at (0,0).
     *
     * @param hAlign             horizontal alignment
     * @param vAlign             vertical alignment
     * @param compRectangle      component rectangle to receive rectangle
     * @param viewWidth          width of view
     * @param viewHeight         height of view
     */
    public static void layoutCompound(HorizontalAlignment hAlign, VerticalAlignment vAlign, Rectangle compRectangle, int viewWidth, int viewHeight) {
        // The free space is multiplied by the alignment's interpolate value and rounded. With view
        // 100, component 30 and value 0.5, x is 35. A component larger than the view gets negative
        // free space and so a negative position.
        compRectangle.setLocation(
                Math.round((viewWidth - compRectangle.getWidth()) * hAlign.getInterpolate()),
                Math.round((viewHeight - compRectangle.getHeight()) * vAlign.getInterpolate()));
    }
}
