/*
 * Draws and drives a scrollbar over a ViewLayout, which supplies how many items exist (length) and
 * how many show at once (view). The bar keeps an item offset; setOffset clamps it, tells the
 * layout to reposition its items and rebuilds the thumb rectangle. Dragging works through screen
 * focus. A left click takes focus and records the grab point, and each draw while focused maps the
 * mouse position to an offset. Release applies the position once more and drops focus. Bar and
 * thumb colours are chosen from enabled, focus and rollover state.
 */
package org.zalvetro.stalker.core.side.client.gui.component.scroll;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class Scrollbar extends Component {
   private final ViewLayout layout;
   private final Type type;
   private int offset = 0;
   /**
    * Distance along the axis from the thumb's leading edge to the grab point, kept for the whole
    * drag.
    */
   private int dragOffset;
   private Color rolloverBackgroundColor;
   private Color pressedBackgroundColor;
   private Color disabledBackgroundColor;
   private Color idleScrollColor;
   private Color rolloverScrollColor;
   private Color pressedScrollColor;
   private Color disabledScrollColor;
   /**
    * Thumb rectangle in the bar's own coordinates, rebuilt by updateScrollRect.
    */
   protected Rectangle scrollRect = new Rectangle();

   public Scrollbar(ViewLayout layout) {
      this(layout, Type.VERTICAL);
   }

   /**
    * Only the background and idle thumb colours are set here, so the other state colours start
    * null.
    */
   public Scrollbar(ViewLayout layout, Type type) {
      this.layout = layout;
      this.type = type;
      this.setBackgroundColor(new Color(0.0F, 0.0F, 0.0F, 0.25F));
      this.setIdleScrollColor(new Color(1.0F, 1.0F, 1.0F, 0.5F));
   }

   public Type getType() {
      return this.type;
   }

   /**
    * View and length both come from the layout, not from the bar.
    */
   public int getView() {
      return this.layout.getView();
   }

   public int getLength() {
      return this.layout.getLength();
   }

   public int getOffset() {
      return this.offset;
   }

   public Color getRolloverBackgroundColor() {
      return this.rolloverBackgroundColor;
   }

   public void setRolloverBackgroundColor(Color rolloverBackgroundColor) {
      this.rolloverBackgroundColor = rolloverBackgroundColor;
   }

   public Color getPressedBackgroundColor() {
      return this.pressedBackgroundColor;
   }

   public void setPressedBackgroundColor(Color pressedBackgroundColor) {
      this.pressedBackgroundColor = pressedBackgroundColor;
   }

   public Color getDisabledBackgroundColor() {
      return this.disabledBackgroundColor;
   }

   public void setDisabledBackgroundColor(Color disabledBackgroundColor) {
      this.disabledBackgroundColor = disabledBackgroundColor;
   }

   public Color getIdleScrollColor() {
      return this.idleScrollColor;
   }

   public void setIdleScrollColor(Color idleScrollColor) {
      this.idleScrollColor = idleScrollColor;
   }

   public Color getRolloverScrollColor() {
      return this.rolloverScrollColor;
   }

   public void setRolloverScrollColor(Color rolloverScrollColor) {
      this.rolloverScrollColor = rolloverScrollColor;
   }

   public Color getPressedScrollColor() {
      return this.pressedScrollColor;
   }

   public void setPressedScrollColor(Color pressedScrollColor) {
      this.pressedScrollColor = pressedScrollColor;
   }

   public Color getDisabledScrollColor() {
      return this.disabledScrollColor;
   }

   public void setDisabledScrollColor(Color disabledScrollColor) {
      this.disabledScrollColor = disabledScrollColor;
   }

   /**
    * Takes focus only for button 0, yet any click while unfocused returns true, and once focused
    * it returns false. A click on the thumb keeps the grab point under the cursor, while a click
    * elsewhere centres the thumb on it. For example, with node size 10 and view 4 the drag offset
    * is 20, so a click at y 75 gives round(5.5) = 6 before clamping.
    */
   public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
      if(!this.isFocused()) {
         if(button == 0) {
            this.getScreen().setFocusedComponent(this);
            if(this.scrollRect.contains(mouseX, mouseY)) {
               this.dragOffset = this.type == Type.VERTICAL?mouseY - this.scrollRect.getY():mouseX - this.scrollRect.getX();
            } else {
               this.dragOffset = Math.round(this.getNodeSize() * (float)this.getView()) / 2;
            }

            this.updateScrollState(mouseX, mouseY);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Applies the release position once more, then drops focus; it always returns false.
    */
   public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
      if(this.isFocused()) {
         this.updateScrollState(mouseX, mouseY);
         this.getScreen().setFocusedComponent(null);
      }

      return false;
   }

   /**
    * Dragging is followed in draw instead, so moves here are not consumed.
    */
   public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
      return false;
   }

   public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
      return false;
   }

   public void update() {
   }

   /**
    * The thumb rectangle depends on the bar's size, so it is rebuilt after rescaling.
    */
   public void rescale(RenderContext context) {
      super.rescale(context);
      this.updateScrollRect();
   }

   private void updateScrollState(int mouseX, int mouseY) {
      // Divides the grab-adjusted position by the pixel size of one item and rounds, never going
      // below 0; setOffset then clamps the top.
      this.setOffset(Math.max(0, Math.round((float)((this.type == Type.VERTICAL?mouseY:mouseX) - this.dragOffset) / this.getNodeSize())));
   }

   /**
    * Clamps to the range 0 to length - view. With length 10 and view 4, setOffset(9) stores 6, and
    * when length is below view the result is 0. Returns true, and refreshes the layout and thumb,
    * only when the value changes.
    */
   public boolean setOffset(int offset) {
      offset = Math.max(0, Math.min(offset, this.getLength() - this.getView()));
      if(this.offset != offset) {
         this.offset = offset;
         this.layout.updateViewLayout();
         this.updateScrollRect();
         return true;
      } else {
         return false;
      }
   }

   /**
    * The thumb starts offset items in and spans view items, shortened so it stops at the bar's
    * end. For example, a 100-pixel bar over 10 items with view 4 at offset 8 gives y 80 and height
    * min(40, 20) = 20.
    */
   private void updateScrollRect() {
      float nodeSize = this.getNodeSize();
      int scrollSize = Math.round(nodeSize * (float)this.getView());
      if(this.type == Type.VERTICAL) {
         this.scrollRect.setLocation(0, Math.round(nodeSize * (float)this.offset));
         this.scrollRect.setSize(this.getRect().getWidth(), Math.min(scrollSize, this.getRect().getHeight() - Math.round(nodeSize * (float)this.offset)));
      } else {
         this.scrollRect.setLocation(Math.round(nodeSize * (float)this.offset), 0);
         this.scrollRect.setSize(Math.min(scrollSize, this.getRect().getWidth() - Math.round(nodeSize * (float)this.offset)), this.getRect().getHeight());
      }

   }

   /**
    * A disabled bar uses the disabled colour first. Otherwise, with the window active and the
    * mouse inside, it uses the pressed colour if focused, else the rollover colour. Any null
    * choice falls back to the background colour.
    */
   protected Color getBasedOnStateBackgroundColor(RenderContext context, int mouseX, int mouseY) {
      Color tmpColor = null;
      boolean inside = context.isActiveWindow() && this.contains(mouseX, mouseY);
      if(!this.isEnabled()) {
         tmpColor = this.getDisabledBackgroundColor();
      }

      if(tmpColor == null && inside) {
         if(this.isFocused()) {
            tmpColor = this.getPressedBackgroundColor();
         }

         if(tmpColor == null) {
            tmpColor = this.getRolloverBackgroundColor();
         }
      }

      return tmpColor == null?this.getBackgroundColor():tmpColor;
   }

   /**
    * Same choice as for the background, but the final fallback is the idle scroll colour.
    */
   protected Color getBasedOnStateScrollColor(RenderContext context, int mouseX, int mouseY) {
      Color tmpColor = null;
      boolean inside = context.isActiveWindow() && this.contains(mouseX, mouseY);
      if(!this.isEnabled()) {
         tmpColor = this.getDisabledScrollColor();
      }

      if(tmpColor == null && inside) {
         if(this.isFocused()) {
            tmpColor = this.getPressedScrollColor();
         }

         if(tmpColor == null) {
            tmpColor = this.getRolloverScrollColor();
         }
      }

      return tmpColor == null?this.getIdleScrollColor():tmpColor;
   }

   public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
      // While focused, every frame moves the offset to follow the mouse before anything is drawn.
      if(this.isFocused()) {
         this.updateScrollState(mouseX, mouseY);
      }

      super.draw(context, mouseX, mouseY, tickLength);
      this.drawScroll(context, mouseX, mouseY, tickLength);
   }

   protected void drawScroll(RenderContext context, int mouseX, int mouseY, float tickLength) {
      Color color = this.getBasedOnStateScrollColor(context, mouseX, mouseY);
      if(color != null) {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         color.bind();
         RenderUtils.drawRect((float)this.scrollRect.getX(), (float)this.scrollRect.getY(), (float)this.scrollRect.getWidth(), (float)this.scrollRect.getHeight());
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }

   }

   protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
      Color color = this.getBasedOnStateBackgroundColor(context, mouseX, mouseY);
      if(color != null) {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         color.bind();
         RenderUtils.drawRect(0.0F, 0.0F, (float)this.getRect().getWidth(), (float)this.getRect().getHeight());
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }

   }

   /**
    * Pixels per item along the bar: size divided by length, for example 10 for a 100-pixel bar
    * over 10 items.
    */
   private float getNodeSize() {
      return (float)this.getSize() * (1.0F / (float)this.getLength());
   }

   /**
    * Length of the bar along its scrolling axis.
    */
   private int getSize() {
      return this.type == Type.VERTICAL?this.getRect().getHeight():this.getRect().getWidth();
   }

   public interface ViewLayout {
      void updateViewLayout();

      int getView();

      int getLength();
   }

   public static enum Type {
      VERTICAL,
      HORIZONTAL
   }
}
