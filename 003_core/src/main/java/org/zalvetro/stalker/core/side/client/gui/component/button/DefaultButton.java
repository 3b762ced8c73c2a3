/*
 * Adds a title and per-state font colours to the click-handling button. It picks the colour for
 * each frame from the enabled, selected, focus and hover state, then draws a form hook followed by
 * the aligned title. Subclasses paint a background by overriding drawForm, and the same state
 * resolution works for any EnumMap keyed by State.
 */
package org.zalvetro.stalker.core.side.client.gui.component.button;

import java.util.EnumMap;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class DefaultButton extends AbstractButton {
    /**
     * Keys for per-state looks; which one applies is worked out in getBasedOnStateValue, not
     * stored.
     */
    public static enum State {
        IDLE, ROLLOVER, PRESSED, DISABLED, SELECTED
    }

    private String title;
    private boolean selected = false;
    // cache values
    protected Rectangle textRect = new Rectangle();
    // fields
    private final EnumMap<State, Color> fontColors = new EnumMap<State, Color>(State.class);
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
    private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;


    {
        // Seeds IDLE with Component's inherited colour, bypassing this class's override; it must
        // stay below the fontColors declaration, because initialisers run in source order and the
        // map would otherwise still be null.
        setFontColor(State.IDLE, super.getFontColor());
    }

    public String getTitle() {
        return title;
    }

    public DefaultButton setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public DefaultButton setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public DefaultButton setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        return this;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public DefaultButton setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        return this;
    }

    public Color getFontColor(State state) {
        return fontColors.get(state);
    }

    public DefaultButton setFontColor(State state, Color color) {
        this.fontColors.put(state, color);
        return this;
    }

    /**
     * Component's plain font colour maps to the IDLE entry, so setting it here also changes the
     * fallback for every unset state.
     */
    @Override
    public Color getFontColor() {
        return getFontColor(State.IDLE);
    }

    @Override
    public DefaultButton setFontColor(Color fontColor) {
        return setFontColor(State.IDLE, fontColor);
    }

    public Color getRolloverFontColor() {
        return getFontColor(State.ROLLOVER);
    }

    public DefaultButton setRolloverFontColor(Color color) {
        return setFontColor(State.ROLLOVER, color);
    }

    public Color getPressedFontColor() {
        return getFontColor(State.PRESSED);
    }

    public DefaultButton setPressedFontColor(Color color) {
        return setFontColor(State.PRESSED, color);
    }

    public Color getDisabledFontColor() {
        return getFontColor(State.DISABLED);
    }

    public DefaultButton setDisabledFontColor(Color color) {
        return setFontColor(State.DISABLED, color);
    }

    public Color getSelectedFontColor() {
        return getFontColor(State.SELECTED);
    }

    public DefaultButton setSelectedFontColor(Color color) {
        return setFontColor(State.SELECTED, color);
    }

    /**
     * Precedence: DISABLED when disabled, else SELECTED when selected; if that yields nothing and
     * the mouse is inside an active window, PRESSED while focused, else ROLLOVER; IDLE fills any
     * gap. For example, an enabled, unselected, focused button under the mouse with no PRESSED
     * entry shows ROLLOVER, and once the mouse leaves it shows IDLE.
     */
    protected <T> T getBasedOnStateValue(EnumMap<State, T> map, RenderContext context, int mouseX, int mouseY) {
        T value = null;
        final boolean inside = context.isActiveWindow() && contains(mouseX, mouseY);
        if (!isEnabled()) {
            value = map.get(State.DISABLED);
        } else if (isSelected()) {
            value = map.get(State.SELECTED);
        }
        if (value == null && inside) {
            if (isFocused()) {
                value = map.get(State.PRESSED);
            }
            if (value == null)
                value = map.get(State.ROLLOVER);
        }
        return value == null ? map.get(State.IDLE) : value;
    }

    protected Color getBasedOnStateFontColor(RenderContext context, int mouseX, int mouseY) {
        return getBasedOnStateValue(fontColors, context, mouseX, mouseY);
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // The form is drawn before the text so the title sits on top of any background.
        super.draw(context, mouseX, mouseY, tickLength);
        drawForm(context, mouseX, mouseY, tickLength);
        drawText(context, mouseX, mouseY, tickLength);
    }

    protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {}

    protected void drawText(RenderContext context, int mouseX, int mouseY, float tickLength) {
        final Color color = getBasedOnStateFontColor(context, mouseX, mouseY);
        // Nothing is drawn without a title or a colour for the resolved state; the text position
        // is recomputed into textRect each frame from the current size.
        if (color != null && getTitle() != null) {
            LayoutHelper.layoutTextCompound(getFont(), getTitle(), getHorizontalAlignment(), getVerticalAlignment(), textRect, getRect().getWidth(), getRect().getHeight());
            getFont().drawString(getTitle(), textRect.getX(), textRect.getY(), color.getARGB());
        }
    }
}
