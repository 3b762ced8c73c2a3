/*
 * Base GUI node holding a rectangle relative to its parent, insets, visibility, enabled state,
 * colours and a font, with no-op input and lifecycle hooks for subclasses to override. Containers
 * link nodes through parent and call addNotify/removeNotify, which cache the root Screen in
 * screen; focus checks read that cache, so a component must be attached before isFocused can be
 * true. The root rescales, then lays out, then draws the tree, and input handlers return true to
 * stop further dispatch.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Component {

    /**
     * Walks parent links up to the root and returns it only when the root is a Screen, so a
     * detached subtree or a null argument gives null.
     */
    protected static Screen getScreen(Component component) {
        if (component != null) {
            while (component.parent != null) {
                component = component.parent;
            }
        }
        return component instanceof Screen ? (Screen) component : null;
    }

    /**
     * Position relative to the parent's origin plus size; getRect returns this same instance, so
     * callers change it in place.
     */
    private final Rectangle rect = new Rectangle();
    /**
     * Content area inside the insets, in local coordinates, recomputed by layout.
     */
    protected final Rectangle viewRect = new Rectangle();
    private Insets insets = Insets.empty();
    private boolean visible = true;
    private boolean enabled = true;
    private Color backgroundColor = null;
    private Color fontColor = Color.BLACK;
    private final Font font = new Font(Minecraft.func_71410_x().field_71466_p);
    protected Container parent;
    /**
     * Root cached by addNotify and cleared by removeNotify; null while detached.
     */
    protected Screen screen;

    /**
     * Forwards to the cached root so its next validate rescales and lays out the whole tree; does
     * nothing while detached.
     */
    public void invalidate() {
        Screen screen = getScreen();
        if (screen != null) {
            screen.invalidate();
        }
    }

    public Rectangle getRect() {
        return rect;
    }

    /**
     * Fills the given rectangle, or a new one when null, with this component's bounds in root
     * coordinates by adding each ancestor's offset; a rect at (5,5) inside a parent at (10,20)
     * yields (15,25) with the same size.
     */
    public Rectangle getRectOnScreen(Rectangle rect) {
        if (rect == null) {
            rect = new Rectangle();
        }
        rect.setBounds(getRect());
        Component comp = this;
        while (comp.parent != null) {
            comp = comp.parent;
            rect.translate(comp.getRect().getX(), comp.getRect().getY());
        }
        return rect;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public Container getParent() {
        return parent;
    }

    /**
     * True when the argument is this component or any of its ancestors; null gives false.
     */
    public boolean isPartOf(Component container) {
        if (container != null) {
            Component comp = this;
            if (comp == container) {
                return true;
            }
            while (comp.parent != null) {
                comp = comp.parent;
                if (comp == container) {
                    return true;
                }
            }
        }
        return false;
    }

    public Screen getScreen() {
        return screen;
    }

    public boolean isFocused() {
        return screen == null ? false : screen.getFocusedComponent() == this;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding the focused component drops focus so the screen stops routing input to it ahead
        // of other components; setEnabled does the same when disabling.
        if (!visible && isFocused()) {
            Screen screen = getScreen(this);
            if (screen != null) {
                screen.setFocusedComponent(null);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Component setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled && isFocused()) {
            Screen screen = getScreen(this);
            if (screen != null) {
                screen.setFocusedComponent(null);
            }
        }
        return this;
    }

    public Font getFont() {
        return font;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public Component setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Component setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public boolean handleKeyTyped(char keyChar, int keyCode) {
        return false;
    }

    /**
     * Expects local coordinates and excludes the right and bottom edges: for width 100, x from 0
     * to 99 hits.
     */
    public boolean contains(int x, int y) {
        return x >= 0 && x < getRect().getWidth()
                && y >= 0 && y < getRect().getHeight();
    }

    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }

    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        return false;
    }

    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        return false;
    }

    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        return false;
    }

    public void update() {
    }

    public void rescale(RenderContext context) {
    }

    /**
     * Null insets count as zero; width 100 with left 4 and right 6 gives a viewRect at x 4 with
     * width 90.
     */
    public void layout(RenderContext context) {
        Insets insets = getInsets();
        int top, bottom, left, right;
        if (insets != null) {
            top = insets.getTop();
            bottom = insets.getBottom();
            left = insets.getLeft();
            right = insets.getRight();
        } else {
            top = bottom = left = right = 0;
        }
        viewRect.setBounds(left, top,
                getRect().getWidth() - (left + right),
                getRect().getHeight() - (top + bottom));
    }

    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // A later-drawn hovered component overwrites this claim, so the last one drawn under the
        // pointer keeps the tooltip.
        if (context.isActiveWindow() && contains(mouseX, mouseY)) {
            context.setTooltipOwner(this);
        }
        drawBackground(context, mouseX, mouseY, tickLength);
    }

    protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
        if (backgroundColor != null) {
            // Texturing is off so the fill uses the bound colour alone, and is turned back on for
            // textured drawing that follows.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            backgroundColor.bind();
            RenderUtils.drawRect(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight());
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }

    public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
    }

    protected void addNotify() {
        // The caller must set parent first, because the root is found by walking parent links.
        screen = getScreen(this);
    }

    protected void removeNotify() {
        // Focus is cleared while screen still points at the root, so the cache is nulled only
        // afterwards.
        if (isFocused()) {
            getScreen().setFocusedComponent(null);
        }
        screen = null;
    }

    protected void disposeNotify() {
    }

    protected void focusNotify() {
    }
}
