/*
 * Client-side model of a container screen. Named grids are kept in insertion order and mouse
 * positions are resolved to slots through the visible ones. Presses, drags, releases and number
 * keys become window clicks, all sent through handleMouseClick to func_78753_a with the source
 * container's window field. A drag across slots spans several calls: a press starts it, moves
 * collect slots, and the release sends the sequence. The three public drag fields and the private
 * button and remnant hold that state between calls, and drawForeground draws the held stack with
 * the amount predicted to remain.
 */
package org.zalvetro.stalker.core.side.client.gui.component.inventory.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class InventoryContainerModel implements InventoryContainerListener {
   private final Container source;
   /**
    * A LinkedHashMap, so grids are searched and returned in the order they were added.
    */
   private final Map<String, InventoryGridModel> grids = new LinkedHashMap<>();
   private String name;
   private Slot rolloverSlot;

   /** Drag splitting state, as the host's container screen keeps it. */
   public boolean field_147007_t;
   /**
    * The slots collected during the current drag. It is cleared when a drag starts and again after
    * release.
    */
   public final Set<Slot> field_147008_s = new HashSet<>();
   /**
    * Holds the button that started the drag. The release shifts it left by two to build the
    * split-click codes.
    */
   public int field_146987_F;
   private int dragSplittingButton;
   private int dragSplittingRemnant;

   public InventoryContainerModel(Container source) {
      this.source = source;
   }

   public Container getSource() {
      return this.source;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public InventoryGridModel addGrid(String name) {
      InventoryGridModel grid = new InventoryGridModel(this, name);
      // Adding an existing name replaces that grid but keeps its original position in the order.
      this.grids.put(name, grid);
      return grid;
   }

   public InventoryGridModel getGrid(String name) {
      return this.grids.get(name);
   }

   public boolean hasGrid(String name) {
      return this.grids.containsKey(name);
   }

   public List<InventoryGridModel> getGrids() {
      // Returns a copy, so callers can change the list without touching the model.
      return new ArrayList<>(this.grids.values());
   }

   public Slot getRolloverSlot() {
      return this.rolloverSlot;
   }

   public void setRolloverSlot(Slot rolloverSlot) {
      this.rolloverSlot = rolloverSlot;
   }

   public ItemStack getDraggedStack() {
      return Minecraft.func_71410_x().field_71439_g.field_71071_by.func_70445_o();
   }

   private Slot getSlotAt(int mouseX, int mouseY) {
      // The first visible grid that reports a slot under the point wins. If none does, the result
      // is null.
      for(InventoryGridModel grid : this.grids.values()) {
         if(grid.isVisible()) {
            InventorySlotModel slot = grid.getSlotIn(mouseX, mouseY);
            if(slot != null) {
               return slot.getSource();
            }
         }
      }
      return null;
   }

   @Override
   public boolean handleMouseClick(Slot slot, int slotId, int button, int clickType) {
      Minecraft mc = Minecraft.func_71410_x();
      if(slot != null) {
         // A non-null slot overrides the passed id with the slot's own index.
         slotId = slot.field_75222_d;
      }
      mc.field_71442_b.func_78753_a(this.source.field_75152_c, slotId, button, clickType, mc.field_71439_g);
      return true;
   }

   public boolean handleMouseClicked(int mouseX, int mouseY, int button, boolean outside) {
      Slot slot = this.getSlotAt(mouseX, mouseY);
      // A slot gives its index. With no slot, an outside press gives -999 and one inside gives -1,
      // which is ignored.
      int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
      if(slotId == -1) {
         return false;
      }
      // With nothing held, button 2 is sent as click type 3 and any other button as type 0.
      if(this.getDraggedStack() == null) {
         if(button == 2) {
            return this.handleMouseClick(slot, slotId, button, 3);
         }
         return this.handleMouseClick(slot, slotId, button, 0);
      }
      // With a stack held the press sends nothing, and the click or split is sent on release. A
      // drag that is already running is not restarted.
      if(!this.field_147007_t && (button == 0 || button == 1)) {
         this.field_147007_t = true;
         this.dragSplittingButton = button;
         this.field_147008_s.clear();
         this.field_146987_F = button;
      }
      return true;
   }

   public boolean handleMouseReleased(int mouseX, int mouseY, int button, boolean outside) {
      // Only the release of the button that started the drag is handled.
      if(!this.field_147007_t || button != this.dragSplittingButton) {
         return false;
      }
      this.field_147007_t = false;
      // Splitting over two or more slots sends three phases as click type 5: a start on -999, one
      // click per slot, and an end on -999. For button 1 the codes are 4, 5 and 6.
      if(this.field_147008_s.size() > 1) {
         this.handleMouseClick(null, -999, this.field_146987_F << 2 | 0, 5);
         for(Slot slot : this.field_147008_s) {
            this.handleMouseClick(slot, slot.field_75222_d, this.field_146987_F << 2 | 1, 5);
         }
         this.handleMouseClick(null, -999, this.field_146987_F << 2 | 2, 5);
      } else {
         // A drag over zero or one slot becomes an ordinary click of type 0 on that slot, on the
         // slot under the cursor, or on -999 when released outside.
         Slot slot = this.field_147008_s.isEmpty() ? this.getSlotAt(mouseX, mouseY) : this.field_147008_s.iterator().next();
         int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
         if(slotId != -1) {
            this.handleMouseClick(slot, slotId, button, 0);
         }
      }
      this.field_147008_s.clear();
      return true;
   }

   public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
      Slot slot = this.getSlotAt(mouseX, mouseY);
      ItemStack dragged = this.getDraggedStack();
      // A slot is added only while the held stack's field_77994_a exceeds the number of slots
      // already collected, so each slot can get at least one item, and only when the three slot
      // and container checks pass.
      if(this.field_147007_t && slot != null && dragged != null && dragged.field_77994_a > this.field_147008_s.size()
            && Container.func_94527_a(slot, dragged, true) && slot.func_75214_a(dragged) && this.source.func_94531_b(slot)) {
         this.field_147008_s.add(slot);
         // The remnant is recomputed after each added slot so drawForeground can show the new
         // amount.
         this.func_146980_g();
         return true;
      }
      return false;
   }

   public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
      return false;
   }

   public boolean handleKeyTyped(char keyChar, int keyCode) {
      if(this.rolloverSlot == null || this.getDraggedStack() != null) {
         return false;
      }
      if(keyCode >= Keyboard.KEY_1 && keyCode <= Keyboard.KEY_9) {
         // Keys 1 to 9 map to buttons 0 to 8 with click type 2; for example KEY_3 becomes button
         // 2. Pressing these keys while holding a stack or not hovering a slot does nothing.
         return this.handleMouseClick(this.rolloverSlot, this.rolloverSlot.field_75222_d, keyCode - Keyboard.KEY_1, 2);
      }
      return false;
   }

   /** Counts what the dragged stack leaves on the cursor once split over the dragged slots. */
   public void func_146980_g() {
      ItemStack dragged = this.getDraggedStack();
      if(dragged == null || !this.field_147007_t) {
         return;
      }
      // Starts from the held amount and subtracts, for each slot, what func_94525_a plus the
      // clamping adds above that slot's current count. For example, holding 10 over two empty
      // slots where each copy ends at 5 leaves 10 - 5 - 5 = 0.
      this.dragSplittingRemnant = dragged.field_77994_a;
      for(Slot slot : this.field_147008_s) {
         ItemStack stack = dragged.func_77946_l();
         int size = slot.func_75211_c() == null ? 0 : slot.func_75211_c().field_77994_a;
         Container.func_94525_a(this.field_147008_s, this.field_146987_F, stack, size);
         // The copy is capped by both func_77976_d of the stack and func_75219_a of the slot.
         stack.field_77994_a = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), slot.func_75219_a()));
         this.dragSplittingRemnant -= stack.field_77994_a - size;
      }
   }

   public void drawForeground(RenderContext context, Rectangle rect, RenderItem renderItem, int mouseX, int mouseY, int scaleFactor) {
      ItemStack dragged = this.getDraggedStack();
      if(dragged != null) {
         String count = null;
         // While splitting over more than one slot, a copy showing the remnant is drawn instead of
         // the real stack, and a remnant of 0 is labelled with a yellow "0".
         if(this.field_147007_t && this.field_147008_s.size() > 1) {
            dragged = dragged.func_77946_l();
            dragged.field_77994_a = this.dragSplittingRemnant;
            if(dragged.field_77994_a == 0) {
               count = EnumChatFormatting.YELLOW + "0";
            }
         }
         // The +32 z shift lifts the stack above the grid contents, and the matching -32
         // afterwards restores the transform.
         GL11.glTranslatef(0.0F, 0.0F, 32.0F);
         // Subtracting the rectangle origin makes the position local to it, and the 8 *
         // scaleFactor offset draws the stack around the cursor rather than from its corner.
         drawItemStack(context, renderItem, dragged, mouseX - rect.getX() - 8 * scaleFactor, mouseY - rect.getY() - 8 * scaleFactor, scaleFactor, count);
         GL11.glTranslatef(0.0F, 0.0F, -32.0F);
      }
   }

   public static void drawItemStack(RenderContext context, RenderItem renderItem, ItemStack stack, int x, int y, float scale, String count) {
      // Push and pop keep the translate and scale from leaking out. Lighting is turned on only for
      // the two render calls.
      GL11.glPushMatrix();
      GL11.glTranslatef(x, y, 0.0F);
      GL11.glScalef(scale, scale, 1.0F);
      GL11.glEnable(GL11.GL_DEPTH_TEST);
      GL11.glEnable(GL11.GL_LIGHTING);
      renderItem.func_82406_b(context.getFontRenderer(), context.getTextureManager(), stack, 0, 0);
      renderItem.func_94148_a(context.getFontRenderer(), context.getTextureManager(), stack, 0, 0, count);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glPopMatrix();
   }
}
