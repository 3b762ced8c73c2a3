/*
 * Text component that sizes itself to its caption and draws it aligned within its rect. The static
 * factories return anonymous subclasses whose rescale first sets the font scale from the render
 * context's scale factor and then runs the normal auto-size, so the measured size matches the
 * scaled font. Mouse handlers return false, so clicks on a label fall through to siblings beneath
 * it.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import java.util.function.IntFunction;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Label extends Component {

    public static Label createDefaultLabel(String text) {
        return createDefaultLabel(text, Font.EnumSize.NORMAL);
    }

    public static Label createDefaultLabel(String text, float fontScale) {
        // The scale multiplies the context's scale factor: factor 2 with fontScale 0.5 gives a
        // font scale of 1.0.
        return createDefaultLabel(text, (int scaleFactor) -> scaleFactor * fontScale);
    }

    public static Label createDefaultLabel(String text, IntFunction<Float> fontScale) {
        return new Label(text) {
            @Override
            public void rescale(RenderContext context) {
                // Scale is set before super.rescale so the auto-size measures with it.
                getFont().setScale(fontScale.apply(context.getScaleFactor()));
                super.rescale(context);
            }
        };
    }

    public static Label createDefaultLabel(String text, Font.EnumSize size) {
        // Passes the scale factor through unchanged together with the size preset.
        return createDefaultLabel(text, (int scaleFactor) -> scaleFactor, size);
    }

    public static Label createDefaultLabel(String text, IntFunction<Integer> fontScale, Font.EnumSize size) {
        return new Label(text) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(fontScale.apply(context.getScaleFactor()), size);
                super.rescale(context);
            }
        };
    }

    private String caption;
    /**
     * On by default, unlike Container, so the rect follows the text on each rescale.
     */
    private boolean autoSize = true;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
    private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
    protected Rectangle textRect = new Rectangle();

    public Label() {
        this("");
    }

    public Label(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public Label setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public Label setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        return this;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public Label setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        return this;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public Label setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        return this;
    }

    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        return false;
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        return false;
    }

    @Override
    public void update() {
    }

    @Override
    public void rescale(RenderContext context) {
        if (autoSize) {
            // Only width and height change; position is left to the parent.
            getRect().setSize(getFont().getStringWidth(caption), getFont().getHeight());
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.draw(context, mouseX, mouseY, tickLength);
        drawText(context, mouseX, mouseY, tickLength);
    }

    protected void drawText(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // Nothing is drawn for a null or empty caption or a null font colour.
        if (caption != null && !caption.isEmpty() && getFontColor() != null) {
            // textRect is filled with the aligned text position inside the label's own size, and
            // its x and y become the drawing origin.
            LayoutHelper.layoutTextCompound(getFont(), caption, horizontalAlignment, verticalAlignment, textRect, getRect().getWidth(), getRect().getHeight());
            getFont().drawString(caption, textRect.getX(), textRect.getY(), getFontColor().getARGB());
        }
    }
}
