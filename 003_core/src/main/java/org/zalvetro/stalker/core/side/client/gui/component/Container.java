/*
 * Groups child components in a list whose order is both paint order and reverse input order:
 * children are drawn first to last, so later ones appear on top, and events are offered last to
 * first until one returns true. Adding re-parents the child, runs addNotify down its subtree and
 * invalidates the root; removing does the reverse. Rescale, layout and update are forwarded to
 * every child in list order.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Container extends Component {

    /**
     * Index 0 is drawn first and is offered input last.
     */
    private final List<Component> childs = new ArrayList<>();
    /**
     * When set, rescale places this container at its parent's origin with the parent's full size.
     */
    private boolean autoSize = false;

    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public int childCount() {
        return childs.size();
    }

    public Component getComponent(int index) {
        return childs.get(index);
    }

    public void addComponent(Component component) {
        addComponent(component, -1);
    }

    /**
     * A negative or too-large index appends: with three children, -1 or 5 inserts at position 3.
     * The child is first detached from any previous parent so it sits in one list only, and parent
     * is set before addNotify because addNotify finds the root through parent links.
     */
    public void addComponent(Component component, int index) {
        if (component != null) {
            if (component.parent != null) {
                component.parent.removeComponent(component);
            }
            childs.add(index < 0 || index >= childs.size() ? childs.size() : index, component);
            component.parent = this;
            component.addNotify();
            if (getScreen() != null) {
                getScreen().invalidate();
            }
        }
    }

    public void removeComponent(Component component) {
        if (component != null) {
            childs.remove(component);
            // parent is cleared before removeNotify, which still works because it reads the cached
            // screen instead of walking parents.
            component.parent = null;
            component.removeNotify();
            if (getScreen() != null) {
                getScreen().invalidate();
            }
        }
    }

    public void removeAllComponents() {
        // Removes the head repeatedly rather than iterating, since removeComponent changes the
        // list.
        while (!childs.isEmpty()) {
            removeComponent(childs.get(0));
        }
    }

    @Override
    protected void addNotify() {
        // The root is cached on this container before its children.
        super.addNotify();
        for (Component component : childs) {
            component.addNotify();
        }
    }

    @Override
    protected void removeNotify() {
        // Children are detached before this container, the reverse of addNotify.
        for (Component component : childs) {
            component.removeNotify();
        }
        super.removeNotify();
    }

    @Override
    protected void disposeNotify() {
        for (Component component : childs) {
            component.disposeNotify();
        }
        super.disposeNotify();
    }

    @Override
    public void rescale(RenderContext context) {
        if (autoSize) {
            getRect().setLocation(0, 0);
            getRect().setSize(parent.getRect());
        }
        for (Component component : childs) {
            component.rescale(context);
        }
    }

    @Override
    public void layout(RenderContext context) {
        for (Component component : childs) {
            component.layout(context);
        }
    }

    @Override
    public void update() {
        for (Component component : childs) {
            component.update();
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // The own background is painted before the children so they cover it; hidden children are
        // skipped.
        super.draw(context, mouseX, mouseY, tickLength);
        for (Component component : childs) {
            if (component.isVisible()) {
                context.drawComponent(component, mouseX, mouseY, tickLength);
            }
        }
    }

    @Override
    public boolean handleKeyTyped(char keyChar, int keyCode) {
        // Keys carry no position, so the topmost visible, enabled child that consumes the key
        // wins.
        for (int i = childs.size() - 1; i >= 0; i--) {
            Component comp = childs.get(i);
            if (comp.isVisible() && comp.isEnabled() && comp.handleKeyTyped(keyChar, keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        int x = 0, y = 0;
        // The pointer is converted into each child's local coordinates by subtracting its offset:
        // a child at (10,20) sees (15,30) as (5,10); it must contain that point and consume the
        // click to end the search.
        for (int i = childs.size() - 1; i >= 0; i--) {
            Component comp = childs.get(i);
            if (comp.isVisible() && comp.isEnabled()) {
                x = mouseX - comp.getRect().getX();
                y = mouseY - comp.getRect().getY();
                if (comp.contains(x, y) && comp.handleMouseClicked(x, y, button)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        int x = 0, y = 0;
        // Same topmost-first, local-coordinate dispatch as clicks; drags and wheel below follow it
        // too.
        for (int i = childs.size() - 1; i >= 0; i--) {
            Component comp = childs.get(i);
            if (comp.isVisible() && comp.isEnabled()) {
                x = mouseX - comp.getRect().getX();
                y = mouseY - comp.getRect().getY();
                if (comp.contains(x, y) && comp.handleMouseReleased(x, y, button)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        int x = 0, y = 0;
        for (int i = childs.size() - 1; i >= 0; i--) {
            Component comp = childs.get(i);
            if (comp.isVisible() && comp.isEnabled()) {
                x = mouseX - comp.getRect().getX();
                y = mouseY - comp.getRect().getY();
                if (comp.contains(x, y) && comp.handleMouseClickMove(x, y, button, delay)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        int x = 0, y = 0;
        for (int i = childs.size() - 1; i >= 0; i--) {
            Component comp = childs.get(i);
            if (comp.isVisible() && comp.isEnabled()) {
                x = mouseX - comp.getRect().getX();
                y = mouseY - comp.getRect().getY();
                if (comp.contains(x, y) && comp.handleMouseWheel(x, y, dwheel)) {
                    return true;
                }
            }
        }
        return false;
    }
}
