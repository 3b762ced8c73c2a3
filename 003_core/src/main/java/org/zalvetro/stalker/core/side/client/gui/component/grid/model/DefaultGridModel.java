/*
 * Holds the grid's slots in an ordered list, plus a rectangle and a rollover slot that the grid
 * writes during layout and drawing. Lookups by index or by position return null instead of
 * throwing.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.lwjgl.util.Rectangle;

public class DefaultGridModel<T extends GridSlot> implements GridModel<T> {
    private final List<T> slots = new ArrayList<T>();
    private final Rectangle rect = new Rectangle();

    private T rolloverSlot = null;

    @Override
    public int getSize() {
        return slots.size();
    }

    @Override
    public T getSlot(int index) {
        // Out-of-range indices give null, which `AbstractGrid.drawSlots` relies on for a partial
        // last row.
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    /**
     * Returns the first slot in list order whose rectangle holds the point, so overlapping
     * rectangles resolve to the earlier slot.
     */
    public T getSlotIn(int mouseX, int mouseY) {
        for (T slot : slots) {
            if (slot.getRect().contains(mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    public T getRolloverSlot() {
        return rolloverSlot;
    }

    public void setRolloverSlot(T slot) {
        this.rolloverSlot = slot;
    }

    /**
     * Returns the live list, so changes made through it are seen by the grid.
     */
    public List<T> getSlots() {
        return slots;
    }

    /**
     * Replaces the contents by copying the given elements. A null argument just empties the model.
     */
    public void setSlots(Collection<T> slots) {
        if (!this.slots.isEmpty()) {
            this.slots.clear();
        }
        if (slots != null) {
            this.slots.addAll(slots);
        }
    }

    @Override
    public Rectangle getRect() {
        return rect;
    }
}
