/*
 * Indexed slot source, plus a rectangle the grid hands to `getRectOnScreen` during layout.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid.model;

import org.lwjgl.util.Rectangle;

public interface GridModel<T extends GridSlot> {
    int getSize();

    T getSlot(int index);

    Rectangle getRect();
}
