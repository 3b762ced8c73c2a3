/*
 * Holds the slot models of one named grid over an InventoryContainerModel, plus the grid's
 * rectangle and visibility flag. addSlot wraps container slots in call order. getSlotIn uses the
 * rectangle to make outer points grid-local before testing them against each slot's own rectangle.
 */
package org.zalvetro.stalker.core.side.client.gui.component.inventory.model;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.GridModel;

public class InventoryGridModel implements GridModel<InventorySlotModel> {
   private final String name;
   /**
    * Starts false; InventoryGrid.layout sets it true.
    */
   private boolean visible = false;
   private final InventoryContainerModel container;
   private final Rectangle rect = new Rectangle();
   private final List<InventorySlotModel> slots = new ArrayList<>();

   public InventoryGridModel(InventoryContainerModel container, String name) {
      this.name = name;
      this.container = container;
   }

   public String getName() {
      return this.name;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public InventoryContainerModel getContainer() {
      return this.container;
   }

   public Rectangle getRect() {
      return this.rect;
   }

   /**
    * The new slot is added before the probe read below, so a slot whose read throws is still kept
    * and returned. The error log gives its position in this grid (size minus one) next to the
    * container index it came from, and the two can differ.
    */
   public InventorySlotModel addSlot(int index) {
      InventorySlotModel slot = new InventorySlotModel(this, this.getContainer().getSource().func_75139_a(index));
      this.slots.add(slot);

      try {
         slot.getSource().func_75211_c();
      } catch (Exception e) {
         StalkerCoreMod.getLogger().error("Invalid slot in grid <" + this.getName() + ">");
         StalkerCoreMod.getLogger().error("  Pos: " + (this.slots.size() - 1));
         StalkerCoreMod.getLogger().error("  Container: " + this.getContainer().getName() + "@" + this.getContainer().getSource());
         StalkerCoreMod.getLogger().error("  Slot: " + slot.getSource());
         StalkerCoreMod.getLogger().error("  Index: " + index);
      }

      return slot;
   }

   public int getSize() {
      return this.slots.size();
   }

   /**
    * Throws IndexOutOfBoundsException outside 0 to getSize() - 1, as ArrayList does.
    */
   public InventorySlotModel getSlot(int index) {
      return this.slots.get(index);
   }

   /**
    * Coordinates are made grid-local first: with the rectangle at (10, 20), a point (30, 45) is
    * tested as (20, 25). The first slot in insertion order whose rectangle contains it wins, and
    * the result is null when none does.
    */
   public InventorySlotModel getSlotIn(int mouseX, int mouseY) {
      mouseX -= this.rect.getX();
      mouseY -= this.rect.getY();

      for(InventorySlotModel slot : this.slots) {
         if(slot.getRect().contains(mouseX, mouseY)) {
            return slot;
         }
      }

      return null;
   }
}
