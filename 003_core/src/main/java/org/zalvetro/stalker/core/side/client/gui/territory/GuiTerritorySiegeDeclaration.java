/*
 * Shows a client confirmation window for declaring a siege on a territory, displaying the item
 * cost carried by the PacketTerritorySiegeDeclaration. The accept button re-checks on every update
 * whether the player's backpack and hotbar cover that cost, and it is disabled when they do not.
 * The cost icon colours its count yellow or red from that same enabled flag. Accepting sends a new
 * declaration packet holding just the territory coordinates and closes the window, while declining
 * only closes it.
 */
package org.zalvetro.stalker.core.side.client.gui.territory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryContainerModel;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class GuiTerritorySiegeDeclaration extends GuiTerritory {
    /**
     * The window is shown during construction, so creating this object opens the confirmation.
     */
    protected GuiTerritorySiegeDeclaration(PacketTerritorySiegeDeclaration message) {
        getScreen().show(new DeclarationWindow(message));
    }

    private static class DeclarationWindow extends SimpleWindow {
        private final Label labelTitle;
        private final CostIcon iconCost;
        private final DefaultButton btnAccept;
        private final DefaultButton btnDecline;

        public DeclarationWindow(final PacketTerritorySiegeDeclaration message) {
            addComponent((labelTitle = Label.createDefaultLabel("menu.territory.siege.title")).setAutoSize(true));
            // iconCost is assigned before the accept button is added, so the button's state check,
            // which reads the icon's stack, has a stack to use.
            addComponent(iconCost = new CostIcon(message.getStack()));
            addComponent(btnAccept = new SimpleButton() {
                @Override
                public void rescale(RenderContext context) {
                    getFont().setScale(context.getScaleFactor(), Font.EnumSize.LARGE);
                    // The size is the title width plus 20 scaled pixels by the large font's height
                    // plus 10, with the font scaled first so both measurements use the current
                    // scale.
                    getRect().setSize(getFont().getStringWidth(getTitle()) + 20 * context.getScaleFactor(), getFont().getHeight() + 10 * context.getScaleFactor());
                    super.rescale(context);
                }

                @Override
                public void update() {
                    updateState();
                    super.update();
                }

                // The check also runs when the button is attached, so its enabled state is already
                // set before the first update.
                @Override
                protected void addNotify() {
                    updateState();
                    super.addNotify();
                }

                private void updateState() {
                    // The stack returned by func_77946_l on the cost is passed to a transaction
                    // that withdraws from the backpack section and then from the hotbar. The
                    // button is enabled only when that stack's field_77994_a is at most zero after
                    // build().
                    ItemStack stack = iconCost.getStack().func_77946_l();
                    InventoryTransaction.builder(Minecraft.func_71410_x().field_71439_g.field_71071_by)
                            .withdraw(stack, InventoryPlayer.SECTION_BACKPACK)
                            .withdraw(stack, InventoryPlayer.SECTION_HOTBAR)
                            .build();
                    setEnabled(stack.field_77994_a <= 0);
                }

                @Override
                public boolean onClick() {
                    // Only the coordinates are sent back; the reply does not include the cost
                    // stack.
                    Proxy.getNetworkManager().getChannel().sendToServer(new PacketTerritorySiegeDeclaration(message.getX(), message.getY(), message.getZ()));
                    DeclarationWindow.this.close();
                    return true;
                }
            });
            btnAccept.setTitle(StatCollector.func_74838_a("menu.territory.siege.accept"));
            addComponent(btnDecline = new SimpleButton() {
                @Override
                public void rescale(RenderContext context) {
                    getFont().setScale(context.getScaleFactor(), Font.EnumSize.LARGE);
                    getRect().setSize(getFont().getStringWidth(getTitle()) + 20 * context.getScaleFactor(), getFont().getHeight() + 10 * context.getScaleFactor());
                    super.rescale(context);
                }

                @Override
                public boolean onClick() {
                    DeclarationWindow.this.close();
                    return true;
                }
            });
            btnDecline.setTitle(StatCollector.func_74838_a("menu.territory.siege.decline"));
            setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/territory/siege_background.png")));
        }

        @Override
        public void rescale(RenderContext context) {
            // Fixed base size of 255 by 95, multiplied by the scale factor.
            getRect().setSize(255 * context.getScaleFactor(), 95 * context.getScaleFactor());
            super.rescale(context);
        }

        @Override
        public void layout(RenderContext context) {
            // The window is centred in its parent first, because every child position below is
            // relative to it.
            LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());
            labelTitle.getRect().setLocation((getRect().getWidth() - labelTitle.getRect().getWidth()) / 2, 5 * context.getScaleFactor());
            iconCost.getRect().setLocation((getRect().getWidth() - iconCost.getRect().getWidth()) / 2, 25 * context.getScaleFactor());
            // Accept ends 5 scaled pixels left of the centre line and decline starts 5 right of
            // it, both 5 above the bottom edge. Decline uses accept's height for its y so the two
            // buttons stay level. At scale 1 with a 60-wide accept button, accept starts at 127 -
            // 65 = 62.
            btnAccept.getRect().setLocation((getRect().getWidth() / 2) - (btnAccept.getRect().getWidth() + 5 * context.getScaleFactor()), getRect().getHeight() - (btnAccept.getRect().getHeight() + 5 * context.getScaleFactor()));
            btnDecline.getRect().setLocation((getRect().getWidth() / 2) + 5 * context.getScaleFactor(), getRect().getHeight() - (btnAccept.getRect().getHeight() + 5 * context.getScaleFactor()));
            super.layout(context);
        }

        /**
         * A non-static inner class, so draw can read btnAccept from the enclosing window.
         */
        private class CostIcon extends Component {
            private final ItemStack stack;

            public CostIcon(ItemStack stack) {
                this.stack = stack;
            }

            public ItemStack getStack() {
                return stack;
            }

            @Override
            public void rescale(RenderContext context) {
                // The icon is 32 scaled pixels square and is drawn with the stack rendered at
                // twice the scale factor.
                getRect().setSize(32 * context.getScaleFactor(), 32 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
                super.draw(context, mouseX, mouseY, tickLength);
                // The count is yellow when the accept button is enabled and red otherwise, reusing
                // the state the button last computed in updateState.
                String count = (btnAccept.isEnabled() ? EnumChatFormatting.YELLOW : EnumChatFormatting.RED) + Integer.toString(stack.field_77994_a);
                InventoryContainerModel.drawItemStack(context, RenderItem.getInstance(), stack, 0, 0, 2.0F * context.getScaleFactor(), count);
            }

            @Override
            public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
                // The hover tooltip is built by GameMenuTooltip.computeItemInfo from the cost
                // stack.
                GameMenuTooltip.instance.draw(getScreen(), context, GameMenuTooltip.computeItemInfo(stack), mouseX, mouseY, tickLength);
            }
        }
    }
}
