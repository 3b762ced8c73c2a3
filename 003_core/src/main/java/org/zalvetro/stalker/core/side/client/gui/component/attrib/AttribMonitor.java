/*
 * Draws a one-line attribute readout: a square icon, then after a gap a current value string and
 * an optional "/limit" suffix in a second font. Subclasses supply the strings through getCurrent,
 * getLimit and getDefault. The nested DecimalBased variant builds them by formatting Double
 * values, so a null number gives no string. Each draw recomputes the icon, value and content
 * rectangles from the view height and measured text widths, aligns the content block inside the
 * view, and then renders the icon and text.
 */
package org.zalvetro.stalker.core.side.client.gui.component.attrib;

import java.text.DecimalFormat;

import net.minecraft.client.Minecraft;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.util.FormatHelper;

public abstract class AttribMonitor extends Component {
    protected final Sprite icon;
    /**
     * Separate font for the limit suffix; draw compares its scale with the base font's to decide
     * how far to shift the suffix down.
     */
    protected final Font limitFont = new Font(Minecraft.func_71410_x().field_71466_p);
    protected Color iconColor = Color.WHITE;
    protected Color limitColor = Color.WHITE;
    /**
     * Pixels between icon and value text; it is added to the content width even when no value is
     * shown.
     */
    protected int gap = 0;
    protected HorizontalAlignment hAlign = HorizontalAlignment.LEFT;
    // calculated
    protected final Rectangle contentRect = new Rectangle(), iconRect = new Rectangle(), valueRect = new Rectangle();

    public AttribMonitor(Sprite icon) {
        this.icon = icon;
    }

    public Sprite getIcon() {
        return icon;
    }

    public Font getLimitFont() {
        return limitFont;
    }

    public Color getIconColor() {
        return iconColor;
    }

    public void setIconColor(Color iconColor) {
        this.iconColor = iconColor;
    }

    public Color getLimitColor() {
        return limitColor;
    }

    public void setLimitColor(Color limitColor) {
        this.limitColor = limitColor;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public HorizontalAlignment gethAlign() {
        return hAlign;
    }

    public void sethAlign(HorizontalAlignment hAlign) {
        this.hAlign = hAlign;
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.draw(context, mouseX, mouseY, tickLength);
        // note: all calculations are in local coordinates
        iconRect.setSize(viewRect.getHeight(), viewRect.getHeight());
        // The icon is a square as tall as the view, so a 20-high view gives a 20x20 icon; the
        // value area shares that height and only its width depends on the text.
        valueRect.setHeight(viewRect.getHeight());

        Font baseFont = getFont(), limitFont = getLimitFont();
        String currentStr = getCurrent(), limitStr = getLimit();
        // A limit forces a current string: if the subclass has none, the default fills in, so the
        // readout never shows a bare "/limit".
        if (limitStr != null) {
            if (currentStr == null)
                currentStr = getDefault();
            limitStr = '/' + limitStr;
        }
        if (currentStr != null) {
            valueRect.setWidth(baseFont.getStringWidth(currentStr));
            if (limitStr != null)
                valueRect.setWidth(valueRect.getWidth() + limitFont.getStringWidth(limitStr));
        } else {
            // With no current string the value area collapses and no text is drawn, leaving the
            // icon plus the gap.
            valueRect.setWidth(0);
        }

        contentRect.setSize(iconRect.getWidth() + valueRect.getWidth() + gap, viewRect.getHeight());
        // contentRect must be sized first because layoutCompound positions it inside viewRect from
        // that size; icon and value positions are then taken from its corner.
        LayoutHelper.layoutCompound(hAlign, VerticalAlignment.TOP, contentRect, viewRect); // local coord / contentRect is inside viewRect
        iconRect.setLocation(contentRect.getX(), contentRect.getY());
        valueRect.setLocation(iconRect.getX() + iconRect.getWidth() + gap, contentRect.getY());

        // Icon
        iconColor.bind();
        context.getTextureManager().func_110577_a(icon.getTexture());
        RenderUtils.drawSprite(icon, iconRect.getX(), iconRect.getY(), iconRect.getWidth(), iconRect.getHeight());
        // Value
        if (currentStr != null) {
            // Centres the text vertically: half the space left after the scaled field_78288_b
            // height, plus one scaled pixel, rounded up; height 16, scale 1 and field_78288_b 9
            // give ceil(3.5 + 1) = 5.
            final int posY = valueRect.getY() + (int) Math
                    .ceil(((valueRect.getHeight() - (double) baseFont.getScale() * baseFont.getFontRenderer().field_78288_b) / 2) + 1f * baseFont.getScale());
            baseFont.drawString(currentStr, valueRect.getX(), posY, getFontColor().getARGB());
            // The suffix starts where the current text ends; if the fonts differ in scale it drops
            // by ceil((baseScale - limitScale - 0.25) * 9), e.g. base 1 and limit 0.5 give
            // ceil(2.25) = 3 pixels.
            if (limitStr != null)
                limitFont.drawString(limitStr, valueRect.getX() + baseFont.getStringWidth(currentStr), posY
                                                                                                      + (baseFont.getScale() != limitFont.getScale()
                                                                                                         ? (int) Math
                                                                                                                 .ceil((baseFont.getScale() - (limitFont
                                                                                                                         .getScale() + 0.25))
                                                                                                                       * 9.0)
                                                                                                         : 0),
                                     getLimitColor().getARGB());
        }
    }

    protected abstract String getDefault();

    protected abstract String getCurrent();

    protected abstract String getLimit();

    /**
     * Formats Doubles to a fixed number of decimal places; a null value becomes a null string, so
     * a null limit hides the suffix and a null current value falls back to the default or hides
     * the text.
     */
    public abstract static class DecimalBased extends AttribMonitor {
        protected final DecimalFormat decimalFormat;

        public DecimalBased(Sprite icon, int decimalPlaces) {
            super(icon);
            this.decimalFormat = FormatHelper.getDecimalFormat(decimalPlaces);
        }

        public DecimalFormat getDecimalFormat() {
            return decimalFormat;
        }

        public String getFormatted(Double value) {
            return value == null ? null : decimalFormat.format(value);
        }

        @Override
        protected String getDefault() {
            return getFormatted(getDefaultValue());
        }

        /**
         * Zero unless overridden; consulted only when a limit exists without a current value.
         */
        protected Double getDefaultValue() {
            return 0D;
        }

        @Override
        protected String getCurrent() {
            return getFormatted(getCurrentValue());
        }

        protected abstract Double getCurrentValue();

        @Override
        protected String getLimit() {
            return getFormatted(getLimitValue());
        }

        protected abstract Double getLimitValue();
    }
}
