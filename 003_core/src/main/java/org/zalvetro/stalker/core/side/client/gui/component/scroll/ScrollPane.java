/*
 * Lays out a fixed list of child components in one row or column, showing view items at a time and
 * scrolled by its own Scrollbar. The pane acts as the scrollbar's ViewLayout. The scrollbar reads
 * view and length from it and calls updateViewLayout whenever its offset changes; layout calls it
 * too. Each item gets the shared node size on rescale and is placed by its index minus the offset.
 */
package org.zalvetro.stalker.core.side.client.gui.component.scroll;

import java.util.List;

import org.lwjgl.util.Dimension;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class ScrollPane extends Container implements Scrollbar.ViewLayout {
   private final Dimension dimNode = new Dimension(1, 1);
   private final Dimension dimGap = new Dimension(0, 0);
   private final Visibility visibility;
   private final Scrollbar scrollbar;
   private final List<? extends Component> components;
   private int view = 1;

   public ScrollPane(List<? extends Component> components, Scrollbar.Type type, Visibility visibility, int view) {
      this.view = view;
      this.components = components;
      this.visibility = visibility;

      for(Component component : components) {
         super.addComponent(component);
      }

      // The scrollbar is added last, through super, because this class's addComponent ignores
      // calls.
      super.addComponent(this.scrollbar = new Scrollbar(this, type));
      this.updateVisibility();
   }

   private void updateVisibility() {
      // For example, with view 5 the bar shows for 8 items but hides for 5 under AS_NEEDED. Only
      // the constructor calls this, so the choice is not re-checked later.
      this.scrollbar.setVisible(this.visibility == Visibility.ALWAYS || this.getView() < this.getLength());
   }

   public Scrollbar getScrollbar() {
      return this.scrollbar;
   }

   /**
    * Empty, so the children stay those the constructor added.
    */
   public void addComponent(Component component) {
   }

   public void removeComponent(Component component) {
   }

   public int getView() {
      return this.view;
   }

   public int getLength() {
      // Child count less the scrollbar, which gives the number of items.
      return this.childCount() - 1;
   }

   /**
    * Returns the field itself, starting at 1 by 1. rescale gives every item this size, and
    * updateViewLayout steps by it.
    */
   public Dimension getNodeSize() {
      return this.dimNode;
   }

   public Dimension getGapSize() {
      return this.dimGap;
   }

   public void rescale(RenderContext context) {
      for(Component comp : this.components) {
         comp.getRect().setSize(this.dimNode);
         comp.rescale(context);
      }

      this.scrollbar.rescale(context);
   }

   public void layout(RenderContext context) {
      // The scrollbar is pinned to the right edge when vertical and the bottom edge when
      // horizontal, before the items are placed.
      if(this.scrollbar.getType() == Scrollbar.Type.VERTICAL) {
         this.scrollbar.getRect().setLocation(this.getRect().getWidth() - this.scrollbar.getRect().getWidth(), 0);
      } else {
         this.scrollbar.getRect().setLocation(0, this.getRect().getHeight() - this.scrollbar.getRect().getHeight());
      }

      this.updateViewLayout();
      super.layout(context);
   }

   public void updateViewLayout() {
      for(int i = 0; i < this.components.size(); ++i) {
         Component comp = this.components.get(i);
         if(this.scrollbar.getType() == Scrollbar.Type.VERTICAL) {
            // Item i sits (i - offset) node-plus-gap steps along. With offset 2, node height 20
            // and gap 0, item 4 lands at y 40 and item 1 at y -20.
            comp.getRect().setLocation(0, (i - this.scrollbar.getOffset()) * (this.dimNode.getHeight() + this.dimGap.getHeight()));
         } else {
            comp.getRect().setLocation((i - this.scrollbar.getOffset()) * (this.dimNode.getWidth() + this.dimGap.getWidth()), 0);
         }

         // Only items from offset to offset + view - 1 stay visible; with offset 2 and view 3,
         // those are items 2 to 4.
         comp.setVisible(i >= this.scrollbar.getOffset() && i < this.scrollbar.getOffset() + this.scrollbar.getView());
      }

   }

   public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
      // Moves one item per wheel event, down for a negative dwheel. It is ignored while the
      // scrollbar holds focus, and setOffset clamps the result.
      if(!this.scrollbar.isFocused()) {
         this.scrollbar.setOffset(this.scrollbar.getOffset() + (dwheel < 0?1:-1));
         return true;
      } else {
         return false;
      }
   }

   public static enum Visibility {
      AS_NEEDED,
      ALWAYS
   }
}
