/*
 * Builds the backpack panel of the inventory menu: a 9-row by 6-column slot grid bound to the menu
 * container's "BACKPACK" grid, with two readouts below it. The left readout compares carried
 * weight against the backpack capacity attribute and turns red once the limit is reached. The
 * right readout shows the economy balance and is shown only if economy was enabled when the block
 * was built. Sizes are set in the monitors' rescale overrides, and layout then uses those sizes,
 * so rescale has to run before layout.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.side.client.economy.EconomyManager;
import org.zalvetro.stalker.core.side.client.gui.component.attrib.AttribMonitor;
import org.zalvetro.stalker.core.side.client.gui.component.attrib.DefaultAttribMonitor;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.InventoryGrid;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPage;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class BackpackBlock extends DefaultBlock {

    private final InventoryGrid grid;
    private final DefaultAttribMonitor attribCapacity;
    private final AttribMonitor attribWallet;

    public BackpackBlock(ContentPage pane, Sprite background) {
        super(pane, background);

        setTitle(StatCollector.func_74838_a("menu.inventory.backpack.title"));

        // The grid draws slots from the container's "BACKPACK" grid, so that name must match a
        // grid the container registers.
        addComponent(grid = new InventoryGrid(getMenu().getContainer().getGrid("BACKPACK")));
        grid.setBackgroundTexture(new ResourceLocation("stalker_core", "textures/gui/container/backpack.png"));
        grid.setRows(9);
        grid.setColumns(6);

        // This monitor swaps the usual roles: the carried weight from the user data becomes the
        // current value, and the value the base monitor would report for BACKPACK_CAPACITY becomes
        // the limit.
        addComponent(attribCapacity = new DefaultAttribMonitor(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/backpack_capacity.png")), PlayerAttributes.BACKPACK_CAPACITY, 1) {

            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getLimitFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);

                // Base sizes are in unscaled units and are multiplied by the scale factor; at
                // scale 3 the monitor is 180 by 42 with a gap of 6. super.rescale runs last, after
                // the fonts, size and gap are set.
                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            public Color getFontColor() {
                // The test is inclusive, so a weight equal to the limit already shows red; for
                // example, 30 against a limit of 30 is red, and 29.5 keeps the normal color.
                return getCurrentValue() >= getLimitValue() ? Color.RED : super.getFontColor();
            }

            @Override
            protected Double getCurrentValue() {
                return ClientProxy.getUserData().get(UserData.CARRY_WEIGHT).getValue();
            }

            @Override
            protected Double getLimitValue() {
                // Calling super here reaches the base monitor's current value, not the override
                // above, so the limit comes from the attribute and not from the carried weight.
                return super.getCurrentValue();
            }
        });
        attribCapacity.setFontColor(Color.getColor(0xFF93A9A8));


        // The wallet readout shows only the current balance; no limit value is supplied.
        addComponent(attribWallet = new AttribMonitor.DecimalBased(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/attribute/wallet.png")), 0) {
            @Override
            public void rescale(RenderContext context) {
                getFont().setScale(context.getScaleFactor());
                getRect().setSize(60 * context.getScaleFactor(), 14 * context.getScaleFactor());
                setGap(2 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            protected Double getCurrentValue() {
                return EconomyManager.getInstance().getBalance();
            }

            @Override
            protected Double getLimitValue() {
                return null;
            }
        });
        attribWallet.setFontColor(Color.getColor(0xFF93A9A8));
        attribWallet.sethAlign(HorizontalAlignment.RIGHT);
        // Visibility is decided once, when the block is built, from the economy manager's enabled
        // flag.
        attribWallet.setVisible(EconomyManager.getInstance().isEnabled());
    }

    @Override
    public void layout(RenderContext context) {
        // The grid is centered across the block's width and placed 19 scaled units below the top;
        // with a 260-wide block and a 216-wide grid, x is 22.
        grid.getRect().setLocation((getRect().getWidth() - grid.getRect().getWidth()) / 2, 19 * context.getScaleFactor());
        // Placed at the left margin, 5 scaled units below the grid's bottom edge, so the grid must
        // be positioned first.
        attribCapacity.getRect().setLocation(5 * context.getScaleFactor(), grid.getRect().getY() + grid.getRect().getHeight() + 5 * context.getScaleFactor());
        // Right-aligned with a 5-unit scaled margin and sharing the capacity monitor's row, so it
        // depends on that monitor's y being set on the line above.
        attribWallet.getRect().setLocation(getRect().getWidth() - (attribWallet.getRect().getWidth() + 5 * context.getScaleFactor()), attribCapacity.getRect().getY());
        super.layout(context);
    }
}
