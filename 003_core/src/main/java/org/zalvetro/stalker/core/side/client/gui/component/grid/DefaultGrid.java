/*
 * Concrete grid over `DefaultGridModel` that tracks which slot the mouse is over. Each `drawSlots`
 * pass first clears the model's rollover slot. The base class then calls `drawSlotOverlay` only
 * for the hovered slot while the window is active, which records that slot. After a frame, the
 * model holds the hovered slot or null.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid;

import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.DefaultGridSlot;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class DefaultGrid<T> extends AbstractGrid<DefaultGridSlot<T>, DefaultGridModel<DefaultGridSlot<T>>> {
    public DefaultGrid() {
        this(new DefaultGridModel<DefaultGridSlot<T>>());
    }

    public DefaultGrid(DefaultGridModel<DefaultGridSlot<T>> model) {
        super(model);
    }

    @Override
    protected void drawSlots(RenderContext context, int mouseX, int mouseY, float tickLength) {
        this.getModel().setRolloverSlot(null);
        super.drawSlots(context, mouseX, mouseY, tickLength);
    }

    @Override
    protected void drawSlotOverlay(RenderContext context, DefaultGridSlot<T> slot, int x, int y) {
        // The slot is recorded before the base class checks `overlayColor`, so rollover is tracked
        // even when there is no overlay colour.
        this.getModel().setRolloverSlot(slot);
        super.drawSlotOverlay(context, slot, x, y);
    }
}
