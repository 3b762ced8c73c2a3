/*
 * Root of a component tree whose windows are added and removed through show and hide, since the
 * inherited one-argument add and the remove methods throw. A valid flag makes rescale and layout
 * run once per invalidation, lazily from validate at the start of each draw. Input goes first to
 * the focused component, then to the topmost modal window alone if one is shown, and otherwise
 * through normal container dispatch. Runnables queued with executeLater run around each update,
 * deferring work out of the current handler.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.context.DefaultRenderContext;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Screen extends Container {

    private final ScreenOwner owner;
    private DefaultRenderContext renderContext;
    private Component focusedComponent = null;
    private Window modalWindow = null;
    /**
     * False at start, so the first validate rescales and lays out.
     */
    private boolean valid = false;
    private final List<Runnable> events = new ArrayList<>();
    /**
     * Static scratch rectangle shared by the mouse handlers to hold the focused component's root
     * offset; created on first use by getRectOnScreen.
     */
    private static Rectangle TMP_RECT;

    public Screen(ScreenOwner owner) {
        this.owner = owner;
    }

    public DefaultRenderContext getRenderContext() {
        return renderContext;
    }

    public void setRenderContext(DefaultRenderContext renderContext) {
        this.renderContext = renderContext;
    }

    @Override
    public void invalidate() {
        if (valid) {
            valid = false;
        }
    }

    public void validateUnconditionally() {
        valid = false;
        // Clearing the flag first makes validate run even when nothing was invalidated.
        validate();
    }

    public void validate() {
        if (!valid) {
            valid = true;
            // Rescale precedes layout because layout derives viewRect from the sizes rescale sets.
            rescale(renderContext);
            layout(renderContext);
        }
    }

    @Override
    public void addComponent(Component component) {
        throw new IllegalArgumentException("Method isnt allowed for Screen");
    }

    @Override
    public void removeComponent(Component component) {
        throw new IllegalArgumentException("Method isnt allowed for Screen");
    }

    @Override
    public void removeAllComponents() {
        throw new IllegalArgumentException("Method isnt allowed for Screen");
    }

    public void show(Window window) {
        if (window != null) {
            if (window.isModal()) {
                // Focus is dropped before a modal window appears so input is not routed to a
                // component behind it.
                setFocusedComponent(null);
            }
            super.addComponent(window);
            invalidate();
            if (window.isModal()) {
                modalWindow = window;
            }
        }
    }

    public void hide(Window window) {
        if (window != null) {
            if (focusedComponent != null
                    && focusedComponent.isPartOf(window)) {
                setFocusedComponent(null);
            }
            super.removeComponent(window);
            // The new modal window is the topmost remaining modal child, found by scanning from
            // last to first; when none is left, modal routing ends.
            modalWindow = null;
            for (int i = childCount() - 1; i >= 0; i--) {
                Window win = (Window) getComponent(i);
                if (win.isModal()) {
                    modalWindow = win;
                    break;
                }
            }
        }
    }

    public Component getFocusedComponent() {
        return focusedComponent;
    }

    public void setFocusedComponent(Component component) {
        Component oldFocusedComp = focusedComponent;
        // Both components are notified after the field changes, so focusNotify can call isFocused
        // to learn which way focus moved; setting the same component again notifies it twice.
        focusedComponent = component;
        if (oldFocusedComp != null) {
            oldFocusedComp.focusNotify();
        }
        if (component != null) {
            component.focusNotify();
        }
    }

    @Override
    public void update() {
        // The queue is drained before and after children update, so runnables queued during update
        // run in the same tick.
        executeEvents();
        super.update();
        executeEvents();
    }

    public void executeLater(Runnable runnable) {
        if (runnable != null) {
            events.add(runnable);
        }
    }

    private void executeEvents() {
        while (!events.isEmpty()) {
            // Runnables queued by a running runnable are handled in the same drain, since the loop
            // runs until the list is empty.
            events.remove(0).run();
        }
    }

    @Override
    public boolean handleKeyTyped(char keyChar, int keyCode) {
        // The focused component gets keys first even outside the modal window; with a modal window
        // shown, its result is final and other windows never see the key.
        if (focusedComponent != null && focusedComponent.handleKeyTyped(keyChar, keyCode)) {
            return true;
        }
        if (modalWindow != null) {
            return modalWindow.handleKeyTyped(keyChar, keyCode);
        }
        return super.handleKeyTyped(keyChar, keyCode);
    }

    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        if (focusedComponent != null) {
            // The pointer is converted from root coordinates into the focused component's local
            // space and handed to it whether or not the pointer lies inside it.
            TMP_RECT = focusedComponent.getRectOnScreen(TMP_RECT);
            if (focusedComponent.handleMouseClicked(mouseX - TMP_RECT.getX(), mouseY - TMP_RECT.getY(), button)) {
                return true;
            }
        }
        if (modalWindow != null) {
            // Windows are direct children, so subtracting the window's own offset gives its local
            // coordinates.
            return modalWindow.handleMouseClicked(mouseX - modalWindow.getRect().getX(), mouseY - modalWindow.getRect().getY(), button);
        }
        return super.handleMouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        if (focusedComponent != null) {
            TMP_RECT = focusedComponent.getRectOnScreen(TMP_RECT);
            if (focusedComponent.handleMouseReleased(mouseX - TMP_RECT.getX(), mouseY - TMP_RECT.getY(), button)) {
                return true;
            }
        }
        if (modalWindow != null) {
            return modalWindow.handleMouseReleased(mouseX - modalWindow.getRect().getX(), mouseY - modalWindow.getRect().getY(), button);
        }
        return super.handleMouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        if (focusedComponent != null) {
            TMP_RECT = focusedComponent.getRectOnScreen(TMP_RECT);
            if (focusedComponent.handleMouseClickMove(mouseX - TMP_RECT.getX(), mouseY - TMP_RECT.getY(), button, delay)) {
                return true;
            }
        }
        if (modalWindow != null) {
            return modalWindow.handleMouseClickMove(mouseX - modalWindow.getRect().getX(), mouseY - modalWindow.getRect().getY(), button, delay);
        }
        return super.handleMouseClickMove(mouseX, mouseY, button, delay);
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        if (focusedComponent != null) {
            TMP_RECT = focusedComponent.getRectOnScreen(TMP_RECT);
            if (focusedComponent.handleMouseWheel(mouseX - TMP_RECT.getX(), mouseY - TMP_RECT.getY(), dwheel)) {
                return true;
            }
        }
        if (modalWindow != null) {
            return modalWindow.handleMouseWheel(mouseX - modalWindow.getRect().getX(), mouseY - modalWindow.getRect().getY(), dwheel);
        }
        return super.handleMouseWheel(mouseX, mouseY, dwheel);
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
    }

    public void draw(int mouseX, int mouseY, float tickLength) {
        validate();
        renderContext.setTooltipOwner(null);
        int size = childCount();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        renderContext.reset();
        // After resetting the context, a scissor covering the whole display is pushed as the
        // outermost clip.
        renderContext.pushScissor(0, 0, renderContext.getDisplayWidth(), renderContext.getDisplayHeight());

        for (int i = 0; i < size; i++) {
            Component component = getComponent(i);
            if (component.isVisible()) {
                Color.WHITE.bind();
                // Without a modal window every window is active; with one, only it can claim
                // tooltips.
                renderContext.setActiveWindow(modalWindow == null || modalWindow == component);
                renderContext.drawComponent(component, mouseX, mouseY, tickLength);
                GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT); // clear depth so the next window draws on top
            }
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        // The tooltip is drawn last and outside the scissor test so it can overlap every window.
        if (renderContext.getTooltipOwner() != null) {
            renderContext.getTooltipOwner().drawTooltip(renderContext, mouseX, mouseY, tickLength);
        }
    }

    public void close() {
        owner.close();
    }

    public void dispose() {
        disposeNotify();
    }

    public static interface ScreenOwner {

        public abstract void close();
    }

}
