/*
 * Pairs a value with the rectangle that the grid fills in screen pixels during layout.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid.model;

import org.lwjgl.util.Rectangle;

public class DefaultGridSlot<T> implements GridSlot {
    private final T object;
    private final Rectangle rect = new Rectangle();

    public DefaultGridSlot(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    @Override
    public Rectangle getRect() {
        return rect;
    }
}
