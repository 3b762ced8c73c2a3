/*
 * Pairs one container Slot with its owning grid and a grid-local rectangle that
 * InventoryGridModel.getSlotIn tests points against.
 */
package org.zalvetro.stalker.core.side.client.gui.component.inventory.model;

import net.minecraft.inventory.Slot;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.GridSlot;

public class InventorySlotModel implements GridSlot {
   private final Slot source;
   private final InventoryGridModel grid;
   private final Rectangle rect = new Rectangle();

   public InventorySlotModel(InventoryGridModel grid, Slot source) {
      this.grid = grid;
      this.source = source;
   }

   public InventoryGridModel getGrid() {
      return this.grid;
   }

   public Slot getSource() {
      return this.source;
   }

   /**
    * Returns the field itself, so setting its bounds moves the slot's hit area.
    */
   public Rectangle getRect() {
      return this.rect;
   }
}
