/*
 * Builds a menu block listing the player's status effects as a scrollable column of rows, each
 * with an icon, a translated name and the remaining time. EffectListPane rebuilds its rows from
 * the client's effect board on every update, reusing existing row panes by position and removing
 * extras. It keeps the scroll position as a fraction of the content length. rescale computes the
 * row size, gap size and content length, layout places each row by index minus the scroll offset,
 * and draw clips children to the pane. The outer block positions the pane and its scrollbar and
 * hides the bar when all rows fit.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectType;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class StatusBlock extends DefaultBlock {
    private final EffectListPane effectListPane;
    private final Scrollbar effectScrollbar;

    public StatusBlock(ContentPage pane) {
        super(pane, Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/inventory/status_background.png")));

        this.setTitle(StatCollector.func_74838_a("menu.inventory.status.title"));

        this.addComponent(this.effectListPane = new EffectListPane());
        this.addComponent(this.effectScrollbar = new Scrollbar(this.effectListPane) {
            @Override
            public void rescale(RenderContext context) {
                // The bar is 4 scaled units wide and as tall as the list pane.
                this.getRect().setSize(
                        4 * context.getScaleFactor(),
                        StatusBlock.this.effectListPane.getRect().getHeight()
                );

                super.rescale(context);
            }
        });
        // The scrollbar must be attached before updateComponents runs, because that method reads
        // the scrollbar's offset.
        this.effectListPane.setScrollbar(this.effectScrollbar);
        this.effectListPane.updateComponents();
    }

    @Override
    public void layout(RenderContext context) {
        // Unlike the stash block, super.layout runs first here, and the list and bar positions are
        // set afterwards.
        super.layout(context);

        // The list sits 5 units from the left and 20 units down, with the bar 1 unit to its right.
        this.effectListPane.getRect().setLocation(
                5 * context.getScaleFactor(),
                20 * context.getScaleFactor()
        );
        this.effectScrollbar.getRect().setLocation(
                this.effectListPane.getRect().getX() + this.effectListPane.getRect().getWidth() + 1 * context.getScaleFactor(),
                this.effectListPane.getRect().getY()
        );

        // totalViewSize is never below the view, so equality means every row fits and the bar is
        // hidden.
        this.effectScrollbar.setVisible(this.effectListPane.getView() < this.effectListPane.getLength());
    }

    /**
     * A scrollable row container implementing the scrollbar's ViewLayout contract, where getView
     * is the pane height and getLength is the content height. The components list holds the row
     * panes in display order, mirroring the container's children.
     */
    private static class EffectListPane extends Container implements Scrollbar.ViewLayout {
        private final List<EffectPane> components;
        /**
         * Row height and gap in scaled pixels; both are zero until the first rescale.
         */
        private int compSize;
        private int gapSize;
        /**
         * The scroll length, recomputed only in rescale, so it reflects the row count at the last
         * rescale.
         */
        private int totalViewSize;
        private Scrollbar scrollbar = null;

        public EffectListPane() {
            this.components = new ArrayList<>(Effect.getRegistry().size());
        }

        public Scrollbar getScrollbar() {
            return this.scrollbar;
        }

        public void setScrollbar(Scrollbar scrollbar) {
            this.scrollbar = scrollbar;
        }

        @Override
        public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
            // Each wheel event moves half a row height, so at scale 2 (compSize 40) a notch moves
            // 20 pixels. The event is left unconsumed while the bar is focused.
            if (!this.scrollbar.isFocused()) {
                int length = this.compSize / 2;
                this.scrollbar.setOffset(
                        this.scrollbar.getOffset() + (dwheel < 0 ? length : -length)
                );
                return true;
            }
            return false;
        }

        @Override
        public void update() {
            // Rows are rebuilt before super.update, so any pane added here is already a child when
            // the container update runs.
            this.updateComponents();

            super.update();
        }

        @Override
        public void rescale(RenderContext context) {
            this.compSize = 20 * context.getScaleFactor();
            this.gapSize = 2 * context.getScaleFactor();
            // Content height is n rows plus n-1 gaps; at scale 2, 3 rows give 3*40+2*4=128. With
            // no rows the sum is -gapSize, so the view height wins.
            this.totalViewSize = Math.max(
                    this.getView(),
                    (this.components.size() * compSize + (this.components.size() - 1) * gapSize)
            );

            // The pane is 115 units wide and exactly tall enough for eight rows and seven gaps.
            this.getRect().setSize(115 * context.getScaleFactor(), 8 * compSize + 7 * gapSize);
            super.rescale(context);
        }

        @Override
        public void layout(RenderContext context) {
            // update layout of all components, then call super method
            this.updateViewLayout();

            super.layout(context);
        }

        /**
         * Walks the effect board in order, writing each shown effect into the row at the next
         * index and appending a pane only when none exists there.
         */
        private void updateComponents() {
            EffectBoard board = ClientProxy.getUserData().get(UserData.EFFECT_BOARD);

            // [0.0 : 1.0] float, currently scrolled amount
            float scroll = (this.scrollbar.getOffset() > 0 ? ((float) (this.scrollbar == null ? 0 : this.scrollbar.getOffset()) / this.getLength()) : 0.0F);

            int offset = 0;
            Set<Effect> uniqueEffects = new HashSet<>();

            for (ActiveEffect effect : board.asList()) {
                // skip hidden effects
                if (effect.getEffect().isHidden()) {
                    continue;
                }

                // skip permanent unique effect if the same
                // effect has already been listed.
                if (effect.getEffect().isUnique() && effect.isPermanent()) {
                    // Only permanent unique effects are deduplicated: temporary instances each get
                    // their own row and never enter the set.
                    if (uniqueEffects.contains(effect.getEffect())) {
                        continue;
                    }
                    uniqueEffects.add(effect.getEffect());
                }

                EffectPane pane;
                // offset is the index of the next row. A new pane is added to both the list and
                // the children only when the list is shorter.
                if (this.components.size() < offset + 1) {
                    this.components.add(pane = new EffectPane());
                    this.addComponent(pane);
                } else {
                    pane = this.components.get(offset);
                }

                pane.setEffect(effect);
                offset++;
            }

            // Surplus panes are removed from the end until the list size equals the number of
            // shown effects.
            while (this.components.size() > offset) {
                this.removeComponent(this.components.remove(offset));
            }

            // The scroll is restored only if it was non-zero, so a list at the top stays there.
            if (scroll > 0.0F) {
                this.scrollbar.setOffset(Math.round(scroll * this.getLength()));
            }
        }

        @Override
        public void updateViewLayout() {
            // Local-coordinate bounds of the pane, used to test which rows overlap it.
            Rectangle rect = new Rectangle(0, 0, this.getRect().getWidth(), this.getRect().getHeight());
            for (int i = 0; i < this.components.size(); i++) {
                Component comp = this.components.get(i);
                // Row i starts at i*(compSize+gapSize) minus the offset; at scale 2 with offset
                // 50, row 2 starts at 2*44-50=38. Rows partly inside stay visible and are clipped
                // by the scissor in draw.
                comp.getRect().setBounds(0, i * (compSize + gapSize) - this.scrollbar.getOffset(), this.getRect().getWidth(), compSize);
                comp.setVisible(rect.intersects(comp.getRect()));
            }
        }

        @Override
        public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
            // make sure that every component, no matter on which layer, that is not
            // in the intersection rectangle will not be rendered to the screen.
            context.pushScissor(0, 0, this.getRect().getWidth(), this.getRect().getHeight());

            super.draw(context, mouseX, mouseY, tickLength);

            // Pops the scissor pushed above, so clipping does not leak into later drawing.
            context.popScissor();
        }

        @Override
        public int getView() {
            return this.getRect().getHeight();
        }

        @Override
        public int getLength() {
            return this.totalViewSize;
        }

        /**
         * One effect row: a background stretched to the row, an 18×18-unit icon at (1,1), and
         * title and duration labels starting 20 units in, past the icon.
         */
        private static class EffectPane extends Container {
            private static final Sprite BACKGROUND;

            static {
                BACKGROUND = Sprite.from(new ResourceLocation("stalker_core", "textures/gui/menu/inventory/effect_background.png"));
            }

            private ActiveEffect effect;
            private Label labelTitle, labelDuration;
            private Sprite icon;
            /**
             * Marks the duration caption for rebuilding on the next draw. It is set on every
             * update and every effect change, so the text is formatted at most once per draw.
             */
            private boolean dirty = true;

            public EffectPane() {
                this.addComponent((this.labelTitle = Label.createDefaultLabel("")).setFontColor(Color.WHITE));
                this.addComponent((this.labelDuration = Label.createDefaultLabel("", Font.EnumSize.SMALL)).setFontColor(Color.WHITE));
            }

            public ActiveEffect getEffect() {
                return this.effect;
            }

            public void setEffect(ActiveEffect effect) {
                this.effect = effect;
                // The registry name is lower-cased with Locale.ROOT, so the translation key and
                // icon path do not vary with the user's locale.
                this.labelTitle.setCaption(StatCollector.func_74838_a("effect." + this.effect.getEffect().getRegistryName().toLowerCase(Locale.ROOT) + ".name"));
                // Negative effects get a red title; all others are white.
                this.labelTitle.setFontColor(effect.getEffect().getType() == EffectType.NEGATIVE ? Color.RED : Color.WHITE);
                this.icon = Sprite.from(new ResourceLocation("stalker_core", "textures/gui/effect/" + effect.getEffect().getRegistryName().toLowerCase(Locale.ROOT) + ".png"));
                this.dirty = true;
            }

            @Override
            public void update() {
                super.update();

                this.dirty = true;
            }

            @Override
            public void rescale(RenderContext context) {
                super.rescale(context);
            }

            @Override
            public void layout(RenderContext context) {
                super.layout(context);

                this.labelTitle.getRect().setBounds(
                        20 * context.getScaleFactor(),
                        1 * context.getScaleFactor(),
                        this.getRect().getWidth() - 20 * context.getScaleFactor(),
                        this.labelTitle.getFont().getHeight()
                );
                // The duration label sits 1 unit below the title label.
                this.labelDuration.getRect().setBounds(
                        20 * context.getScaleFactor(),
                        this.labelTitle.getRect().getY() + this.labelTitle.getRect().getHeight() + 1 * context.getScaleFactor(),
                        this.getRect().getWidth() - 20 * context.getScaleFactor(),
                        this.labelDuration.getFont().getHeight()
                );
            }

            @Override
            protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
                super.drawBackground(context, mouseX, mouseY, tickLength);

                // White is bound before drawing so the textured sprites are not tinted.
                Color.WHITE.bind();
                context.getTextureManager().func_110577_a(BACKGROUND.getTexture());
                RenderUtils.drawSprite(BACKGROUND, 0.0F, 0.0F, this.getRect().getWidth(), this.getRect().getHeight());

                context.getTextureManager().func_110577_a(this.icon.getTexture());
                RenderUtils.drawSprite(
                        this.icon,
                        1 * context.getScaleFactor(),
                        1 * context.getScaleFactor(),
                        18 * context.getScaleFactor(),
                        18 * context.getScaleFactor()
                );
            }

            @Override
            public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
                if (this.dirty) {
                    this.dirty = false;

                    // Duration is in ticks at 20 per second. Minutes are duration/1200 and seconds
                    // are (duration/20)%60, each zero-padded, so 2530 ticks gives "02" and "06".
                    if (this.effect.isPermanent()) {
                        this.labelDuration.setCaption(StatCollector.func_74838_a("menu.inventory.status.duration.permanent"));
                    } else {
                        this.labelDuration.setCaption(
                                StatCollector.func_74837_a(
                                        "menu.inventory.status.duration.default",
                                        String.format("%02d", this.effect.getDuration() / 1200),
                                        String.format("%02d", (this.effect.getDuration() / 20) % 60)
                                )
                        );
                    }
                }

                // The caption is updated before super.draw, so the labels render the new text in
                // the same frame.
                super.draw(context, mouseX, mouseY, tickLength);
            }
        }
    }
}
