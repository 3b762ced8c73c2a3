/*
 * Grid cell whose rectangle is set by layout and read by hover checks.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid.model;

import org.lwjgl.util.Rectangle;

public interface GridSlot {
    Rectangle getRect();
}
