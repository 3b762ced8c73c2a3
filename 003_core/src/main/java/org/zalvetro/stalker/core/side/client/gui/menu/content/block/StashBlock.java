/*
 * Builds a menu block showing the container's STASH grid six columns wide with at most nine rows
 * in view. A narrow scrollbar sits beside the grid only when the grid has more rows than fit. The
 * constructor wires the grid and scrollbar, layout centres the pair horizontally, and the mouse
 * wheel moves the scrollbar offset by one per event.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.stalker.core.side.client.gui.component.inventory.InventoryGrid;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class StashBlock extends DefaultBlock {
    private final InventoryGrid grid;
    private final Scrollbar scrollbar;

    public StashBlock(ContentPage pane) {
        super(pane, Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/inventory/stash_background.png")));

        // The title is the translation of "container." followed by the container's name.
        this.setTitle(StatCollector.func_74838_a("container." + pane.getMenu().getContainer().getName()));

        this.addComponent(this.grid = new InventoryGrid(this.getMenu().getContainer().getGrid("STASH")) {
            @Override
            protected void drawBackgroundTexture(RenderContext context, int mouseX, int mouseY, float tickLength) {
                ResourceLocation backgroundTexture = this.getBackgroundTexture();
                if (backgroundTexture != null) {
                    context.getTextureManager().func_110577_a(backgroundTexture);
                    Color.WHITE.bind();

                    // The vertical texture coordinate is cut to rows/9, so a shorter grid samples
                    // only the top of the stash texture. For example, 4 rows use 0 to 4/9 of its
                    // height, and anything above nine rows is clamped to the full texture.
                    RenderUtils.drawTexturedRect(
                            0.0F,
                            0.0F,
                            this.getRect().getWidth(),
                            this.getRect().getHeight(),
                            0.0F,
                            0.0F,
                            1.0F,
                            Math.min(9, this.getRows()) / 9.0F
                    );
                }
            }
        });
        this.grid.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/stash.png"));
        // Rows come from the slot count at six per row, and integer division drops a partial row:
        // 40 slots give 6 rows.
        this.grid.setRows(this.grid.getModel().getSize() / 6);
        // The view is capped at nine, matching the nine-row texture strip drawn above.
        this.grid.setView(Math.min(9, this.grid.getView()));
        this.grid.setColumns(6);

        this.addComponent(this.scrollbar = new Scrollbar(this.grid) {
            @Override
            public void rescale(RenderContext context) {
                // The bar is 5 scaled units wide and exactly as tall as the grid, so it spans the
                // grid's full height.
                this.getRect().setSize(
                        5 * context.getScaleFactor(),
                        StashBlock.this.grid.getRect().getHeight()
                );

                super.rescale(context);
            }
        });

        // When the whole grid fits in the view, the scrollbar is hidden and never attached to the
        // grid, so layout reserves no room for it and the wheel handler ignores it.
        if ((this.scrollbar.getView() >= this.scrollbar.getLength())) {
            this.scrollbar.setVisible(false);
        } else {
            this.grid.setScrollbar(this.scrollbar);
        }
    }

    @Override
    public void layout(RenderContext context) {
        // The grid and, when visible, the bar plus its 2-unit gap are centred as one unit. At
        // scale 2, a 216-wide grid and 10-wide bar give 216+10+4=230.
        int width = this.grid.getRect().getWidth();
        if (this.scrollbar.isVisible()) {
            width += this.scrollbar.getRect().getWidth() + 2 * context.getScaleFactor();
        }

        this.grid.getRect().setLocation(
                (this.getRect().getWidth() - width) / 2,
                19 * context.getScaleFactor()
        );
        // The bar is placed 2 units right of the grid even when hidden, which is harmless because
        // it is not drawn.
        this.scrollbar.getRect().setLocation(
                this.grid.getRect().getX() + this.grid.getRect().getWidth() + 2 * context.getScaleFactor(),
                this.grid.getRect().getY()
        );
        // super.layout runs after the positions are set, so child layout sees the final
        // rectangles.
        super.layout(context);
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        // The wheel is consumed only while the bar is shown and not focused. A negative delta
        // steps forward by one and a positive one steps back, whatever the delta's size.
        if (this.scrollbar.isVisible() && !this.scrollbar.isFocused()) {
            this.scrollbar.setOffset(
                    this.scrollbar.getOffset() + (dwheel < 0 ? 1 : -1)
            );
            return true;
        }
        return false;
    }
}
