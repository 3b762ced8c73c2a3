/*
 * Lays out and draws a scrollable grid of slots from a model, filling it row by row with `columns`
 * cells per row. `rescale` sizes the component from the slot size, gaps, insets and visible row
 * count, with slot size and gaps multiplied by the context scale factor. `layout` then writes each
 * slot's screen rectangle, shifted up by the scroll offset, and `draw` renders only the visible
 * rows. The attached `Scrollbar` supplies the offset in rows, and the grid reports its total and
 * visible rows back through `getLength` and `getView`. Subclasses fill in `drawSlot`. Hover checks
 * read the slot rectangles set during layout, so layout must run before draw for hovering to
 * match.
 */
package org.zalvetro.stalker.core.side.client.gui.component.grid;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.Dimension;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.GridModel;
import org.zalvetro.stalker.core.side.client.gui.component.grid.model.GridSlot;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class AbstractGrid<SLOT extends GridSlot, MODEL extends GridModel<SLOT>> extends Component implements Scrollbar.ViewLayout {
    protected final MODEL model;
    private int rows = 1;
    private int columns = 1;
    /**
     * Number of rows shown at once, while `rows` is the total. `setRows` overwrites this, so call
     * `setView` after `setRows`.
     */
    private int view = 1;
    private float scale = 1F;
    private Dimension slotSize = new Dimension(18, 18);
    private int slotHGap = 0, slotVGap = 0;
    private ResourceLocation backgroundTexture;
    private Color overlayColor = Color.getColor(0x80ffffff);

    /**
     * Optional. When it is null the view offset is 0 and the grid always shows its top rows.
     */
    private Scrollbar scrollbar = null;

    public AbstractGrid(MODEL model) {
        this.model = model;
    }

    public MODEL getModel() {
        return model;
    }

    public Scrollbar getScrollbar() {
        return scrollbar;
    }

    public void setScrollbar(Scrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }


    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        // Resetting the view here makes the whole grid visible by default. A smaller window needs
        // `setView` afterwards.
        this.view = rows;
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Dimension getSlotSize() {
        return slotSize;
    }

    public void setSlotSize(int size) {
        this.setSlotSize(new Dimension(size, size));
    }

    public void setSlotSize(Dimension dim) {
        this.slotSize = dim;
    }

    public int getSlotHGap() {
        return slotHGap;
    }

    public void setSlotHGap(int slotHGap) {
        this.slotHGap = slotHGap;
    }

    public int getSlotVGap() {
        return slotVGap;
    }

    public void setSlotVGap(int slotVGap) {
        this.slotVGap = slotVGap;
    }

    protected int getViewOffset() {
        // The offset counts rows: `layoutSlots` multiplies it by the row pitch and `drawSlots`
        // multiplies it by `columns`.
        return scrollbar == null ? 0 : scrollbar.getOffset();
    }

    @Override
    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    @Override
    public int getLength() {
        return rows;
    }

    public Color getOverlayColor() {
        return overlayColor;
    }

    public AbstractGrid setOverlayColor(Color color) {
        this.overlayColor = color;
        return this;
    }

    public ResourceLocation getBackgroundTexture() {
        return backgroundTexture;
    }

    public void setBackgroundTexture(ResourceLocation backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }

    @Override
    public void rescale(RenderContext context) {
        super.rescale(context);

        final Insets insets = this.getInsets();
        int top, bottom, left, right;
        if (insets != null) {
            top = insets.getTop();
            bottom = insets.getBottom();
            left = insets.getLeft();
            right = insets.getRight();
        } else {
            right = left = bottom = top = 0;
        }


        // Slot size and gaps are scaled, but insets are not. Example: 9 columns, view 3, 18x18
        // slots, hgap 1, vgap 0, scale 2 and no insets give a width of 9*36 + 8*2 = 340 and a
        // height of 3*36 = 108.
        Dimension slotSize = new Dimension(this.getSlotSize().getWidth() * context.getScaleFactor(), this.getSlotSize().getHeight() * context.getScaleFactor());

        int hgap = this.getSlotHGap() * context.getScaleFactor();
        int vgap = this.getSlotVGap() * context.getScaleFactor();

        this.getRect().setSize(
                columns * slotSize.getWidth() + (columns - 1) * hgap + (left + right),
                view * slotSize.getHeight() + (view - 1) * vgap + (top + bottom)
        );
    }

    @Override
    public void layout(RenderContext context) {
        super.layout(context);

        this.getRectOnScreen(this.getModel().getRect());

        this.layoutSlots(context);
    }

    protected void layoutSlots(RenderContext context) {
        final Dimension slotSize = new Dimension(getSlotSize().getWidth() * context.getScaleFactor(), getSlotSize().getHeight() * context.getScaleFactor());
        final int hgap = getSlotHGap() * context.getScaleFactor();
        final int vgap = getSlotVGap() * context.getScaleFactor();
        // Each scrolled row moves every slot up by one row pitch, so hidden rows get rectangles
        // above `viewRect` rather than being skipped.
        final int offsetY = (slotSize.getHeight() + vgap) * this.getViewOffset();

        for (int i = 0; i < this.getModel().getSize(); i++) {
            final SLOT slotModel = this.getModel().getSlot(i);
            // Index i maps to column i % columns and row i / columns. With 9 columns, i = 10 lands
            // in column 1, row 1.
            slotModel.getRect().setBounds(
                    viewRect.getX() + (slotSize.getWidth() + hgap) * (i % columns),
                    (viewRect.getY() - offsetY) + (slotSize.getHeight() + vgap) * (i / columns),
                    slotSize.getWidth(),
                    slotSize.getHeight()
            );
        }
    }

    @Override
    public void updateViewLayout() {
        // Slot rectangles depend on `getViewOffset` but are only recomputed in layout, so a scroll
        // change is passed on by invalidating the screen.
        getScreen().invalidate();
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.draw(context, mouseX, mouseY, tickLength);

        this.drawSlots(context, mouseX, mouseY, tickLength);
    }

    protected void drawSlots(RenderContext context, int mouseX, int mouseY, float tickLength) {
        GL11.glPushMatrix();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.func_74518_a();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        RenderHelper.func_74520_c();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_CULL_FACE);
        short lightmapX = 240, lightmapY = 240;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (lightmapX / 1.0F), (lightmapY / 1.0F));
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        final Insets insets = this.getInsets();
        if (insets != null) {
            GL11.glTranslatef(insets.getLeft(), insets.getTop(), 0);
        }
        // From here on coordinates are in unscaled slot units, so `slotW` and `slotH` use raw
        // sizes. The slot rectangles used for hovering are in screen pixels.
        GL11.glScalef(context.getScaleFactor(), context.getScaleFactor(), context.getScaleFactor());
        int slotW = this.getSlotSize().getWidth() + this.getSlotHGap();
        int slotH = this.getSlotSize().getHeight() + this.getSlotVGap();
        // Clamps to the rows left after the offset: 5 rows, view 3 and offset 4 give min(3, 1) = 1
        // row of `columns` slots. A partial last row is handled by the null check below when the
        // model returns null past its end.
        int range = Math.min(this.getView(), this.getRows() - this.getViewOffset()) * this.getColumns();
        int slotViewOffset = this.getViewOffset() * this.getColumns();

        for (int i = 0; i < range; i++) {
            final SLOT slot = this.getModel().getSlot(slotViewOffset + i);
            if (slot != null) {
                // Positions are relative to the first visible row, since `slotViewOffset` already
                // skipped the scrolled rows.
                final int slotX = slotW * (i % columns);
                final int slotY = slotH * (i / columns);

                drawSlot(context, slot, slotX, slotY);

                // Hovering is tested against the screen rectangle from `layoutSlots`, not against
                // `slotX`/`slotY`.
                if (slot.getRect().contains(mouseX, mouseY) && context.isActiveWindow()) {
                    drawSlotOverlay(context, slot, slotX, slotY);
                }
            }
        }

        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        RenderHelper.func_74519_b();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }

    /**
     * Hook for subclasses. x and y are in unscaled units relative to the inset origin, with the
     * scale already applied to the matrix.
     */
    protected void drawSlot(RenderContext context, SLOT slot, int x, int y) {
        // override to draw content
    }

    protected void drawSlotOverlay(RenderContext context, SLOT slot, int x, int y) {
        // A null overlay colour turns the highlight off, but overrides of this method are still
        // called for the hovered slot.
        if (overlayColor != null) {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // Alpha writes are masked off so the translucent fill tints colour without changing
            // destination alpha. The mask is restored right after the fill.
            GL11.glColorMask(true, true, true, false);

            overlayColor.bind();

            final int offset = 1;
            // The fill is inset one unit per side: an 18x18 slot gives a 16x16 fill starting at
            // (x+1, y+1).
            RenderUtils.drawRect(x + offset, y + offset, this.getSlotSize().getWidth() - offset * 2, this.getSlotSize().getHeight() - offset * 2);

            GL11.glColorMask(true, true, true, true);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    @Override
    protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.drawBackground(context, mouseX, mouseY, tickLength);

        drawBackgroundTexture(context, mouseX, mouseY, tickLength);
    }

    protected void drawBackgroundTexture(RenderContext context, int mouseX, int mouseY, float tickLength) {
        if (backgroundTexture != null) {
            context.getTextureManager().func_110577_a(backgroundTexture);
            // White keeps the texture untinted. UVs from 0 to 1 stretch the whole texture over the
            // component's full size.
            Color.WHITE.bind();
            RenderUtils.drawTexturedRect(0, 0, this.getRect().getWidth(), this.getRect().getHeight(), 0, 0, 1, 1);
        }
    }
}
