/*
 * Draws a grid of inventory slots and passes the grid's input to its InventoryContainerModel. Each
 * frame, drawSlot turns a slot model into its container Slot and paints one of two things: the
 * slot's empty-slot icon, or a stack. The stack is either the slot's own stack or a previewed copy
 * of the cursor stack. drawSlotOverlay stores the slot under the mouse on the container, and
 * drawTooltip later reads that stored slot back. Mouse handlers add the grid rectangle's origin to
 * grid-local coordinates before handing them to the container.
 */
package org.zalvetro.stalker.core.side.client.gui.component.inventory;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.gui.component.grid.AbstractGrid;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryContainerModel;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventorySlotModel;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.gui.util.item.ItemRenderUtil;

public class InventoryGrid extends AbstractGrid<InventorySlotModel, InventoryGridModel> {
   public InventoryGrid(InventoryGridModel model) {
      super(model);
   }

   public InventoryGridModel getModel() {
      return super.getModel();
   }

   protected void drawSlots(RenderContext context, int mouseX, int mouseY, float tickLength) {
      super.drawSlots(context, mouseX, mouseY, tickLength);
   }

   /**
    * Grid slots wrap a container Slot, and the overload below does the drawing against the grid's
    * container.
    */
   protected void drawSlot(RenderContext context, InventorySlotModel slot, int x, int y) {
      this.drawSlot(this.getModel().getContainer(), context, slot.getSource(), x, y);
   }

   /**
    * Works out which stack to show: the slot's own stack, or a resized cursor copy. sizeText stays
    * null unless one of the caps below replaces the count label.
    */
   protected void drawSlot(InventoryContainerModel container, RenderContext context, Slot slot, int x, int y) {
      ItemStack itemstack = slot.func_75211_c();
      boolean previewing = false;
      boolean drewIcon = false;
      ItemStack cursorStack = context.getMinecraft().field_71439_g.field_71071_by.func_70445_o();
      String sizeText = null;
      // Preview branch. It needs field_147007_t set on the container, this slot inside its
      // field_147008_s collection, and a stack on the cursor from func_70445_o.
      if(container.field_147007_t && container.field_147008_s.contains(slot) && cursorStack != null) {
         // With only one slot in the collection, this slot is not drawn at all this frame, neither
         // icon nor stack.
         if(container.field_147008_s.size() == 1) {
            return;
         }

         // When both checks pass, the stack from func_77946_l on the cursor stack is drawn instead
         // of the slot's contents. Container.func_94525_a then sizes it from the collection,
         // field_146987_F and the slot's current count, using 0 for an empty slot.
         if(Container.func_94527_a(slot, cursorStack, true) && container.getSource().func_94531_b(slot)) {
            itemstack = cursorStack.func_77946_l();
            previewing = true;
            Container.func_94525_a(container.field_147008_s, container.field_146987_F, itemstack, slot.func_75211_c() == null?0:slot.func_75211_c().field_77994_a);
            // Two caps apply in turn, each putting the capped value in yellow as the label. For
            // example, a computed count of 80 with func_77976_d at 64 becomes 64, and if the
            // slot's func_75219_a gives 16 it then becomes 16.
            if(itemstack.field_77994_a > itemstack.func_77976_d()) {
               sizeText = EnumChatFormatting.YELLOW + "" + itemstack.func_77976_d();
               itemstack.field_77994_a = itemstack.func_77976_d();
            }

            if(itemstack.field_77994_a > slot.func_75219_a()) {
               sizeText = EnumChatFormatting.YELLOW + "" + slot.func_75219_a();
               itemstack.field_77994_a = slot.func_75219_a();
            }
         } else {
            // Otherwise the slot leaves the collection, the container's func_146980_g runs, and
            // the slot's own stack is drawn.
            container.field_147008_s.remove(slot);
            container.func_146980_g();
         }
      }

      // An empty slot shows its func_75212_b icon if it has one, as a 16 by 16 square from
      // TextureMap.field_110576_c centred in the slot. For example, an 18 by 18 slot gives offsets
      // of 1.
      if(itemstack == null) {
         IIcon icon = slot.func_75212_b();
         if(icon != null) {
            int offsetX = (this.getSlotSize().getWidth() - 16) / 2;
            int offsetY = (this.getSlotSize().getHeight() - 16) / 2;
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_BLEND);
            context.getTextureManager().func_110577_a(TextureMap.field_110576_c);
            RenderUtils.drawTexturedRect((float)(x + offsetX), (float)(y + offsetY), 16.0F, 16.0F, icon.func_94209_e(), icon.func_94206_g(), icon.func_94212_f(), icon.func_94210_h());
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_LIGHTING);
            drewIcon = true;
         }
      }

      // Runs whenever no icon was drawn, including an empty slot with no icon; in that case
      // itemstack is still null when passed on.
      if(!drewIcon) {
         int offsetX = (this.getSlotSize().getWidth() - 16) / 2;
         int offsetY = (this.getSlotSize().getHeight() - 16) / 2;
         // Previewed slots get a translucent fill, but only while the window is active. The fill
         // is the slot less the offset on both sides, so it is 16 wide for an 18-wide slot.
         if(previewing && context.isActiveWindow()) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            Color.getColor(-2130706433).bind();
            RenderUtils.drawRect(x + offsetX, y + offsetY, this.getSlotSize().getWidth() - offsetX * 2, this.getSlotSize().getHeight() - offsetY * 2);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);
         }

         ItemRenderUtil.draw(context, itemstack, sizeText, x + offsetX, y + offsetY, this.getScale());
      }

   }

   /**
    * The grid model starts invisible, so it only becomes visible once the grid has been laid out
    * here.
    */
   public void layout(RenderContext context) {
      super.layout(context);
      this.getModel().setVisible(true);
   }

   /**
    * Records this slot on the container as the rollover slot before the base overlay draws;
    * drawTooltip reads it back.
    */
   protected void drawSlotOverlay(RenderContext context, InventorySlotModel slot, int x, int y) {
      this.getModel().getContainer().setRolloverSlot(slot.getSource());
      super.drawSlotOverlay(context, slot, x, y);
   }

   /**
    * Draws nothing unless the stored rollover slot is non-null and func_75216_d holds for it.
    */
   public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
      Slot slot = this.getModel().getContainer().getRolloverSlot();
      if(slot != null && slot.func_75216_d()) {
         GameMenuTooltip.instance.draw(this.getScreen(), context, GameMenuTooltip.computeItemInfo(slot.func_75211_c()), mouseX, mouseY, tickLength);
      }

   }

   public boolean handleKeyTyped(char keyChar, int keyCode) {
      return this.getModel().getContainer().handleKeyTyped(keyChar, keyCode);
   }

   public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
      // Grid-local coordinates are shifted by the model rectangle's origin. For example, a click
      // at (5, 7) in a grid at (100, 40) reaches the container as (105, 47).
      return this.getModel().getContainer().handleMouseClicked(this.getModel().getRect().getX() + mouseX, this.getModel().getRect().getY() + mouseY, button, false);
   }

   public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
      return this.getModel().getContainer().handleMouseReleased(this.getModel().getRect().getX() + mouseX, this.getModel().getRect().getY() + mouseY, button, false);
   }

   public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
      return this.getModel().getContainer().handleMouseClickMove(this.getModel().getRect().getX() + mouseX, this.getModel().getRect().getY() + mouseY, button, delay);
   }

   public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
      return this.getModel().getContainer().handleMouseWheel(this.getRect().getX() + mouseX, this.getModel().getRect().getY() + mouseY, dwheel);
   }
}
