/*
 * Main inventory page holding three panes in a row: the player, the backpack, and either a stash
 * or a status pane. The row is centred horizontally at the top of the page, and the page selects
 * the default inventory accessor.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.BackpackBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.BaseBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.PlayerBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.StashBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.StatusBlock;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class InventoryPage extends ContentPage {

	private final PlayerBlock playerPane;
	private final BackpackBlock backpackPane;
	private final BaseBlock contentPane;

	public InventoryPage(GuiGameMenu menu) {
		super(menu);
		addComponent(playerPane = new PlayerBlock(this));
		addComponent(backpackPane = new BackpackBlock(this, Sprite.from(new ResourceLocation("stalker_core",
				"textures/gui/menu/inventory/backpack_background.png"))));
		// The third pane is chosen once, at construction: a StashBlock when the menu's container
		// has a "STASH" grid, otherwise a StatusBlock.
		addComponent(contentPane = menu.getContainer().hasGrid("STASH") ? new StashBlock(this) : new StatusBlock(this));
	}

	@Override
	protected InventoryAccessor getAccessor() {
		return InventoryAccessor.DEFAULT;
	}

	public PlayerBlock getPlayerPane() {
		return playerPane;
	}

	public BackpackBlock getBackpackPane() {
		return backpackPane;
	}

	public BaseBlock getContentPane() {
		return contentPane;
	}

	@Override
	public boolean containsVisible(int x, int y) {
		// A hit needs to land on one of the three panes, not in the gaps between them.
		return playerPane.getRect().contains(x, y) || backpackPane.getRect().contains(x, y)
				|| contentPane.getRect().contains(x, y);
	}

	@Override
	public void layout(RenderContext context) {
		int gap = 5 * context.getScaleFactor();
		// The row width is the three pane widths plus two gaps. At scale 2 (gap 10, page 800) with
		// widths 150, 200 and 250 the row is 620 wide, so the player pane starts at (800 - 620) /
		// 2 = 90.
		playerPane.getRect().setLocation((getRect().getWidth() - (playerPane.getRect().getWidth()
				+ backpackPane.getRect().getWidth() + contentPane.getRect().getWidth() + (gap * 2))) / 2, 0);
		// Each following pane starts one gap past the previous one's right edge: the backpack at
		// 90 + 150 + 10 = 250, then the content pane at 250 + 200 + 10 = 460.
		backpackPane.getRect().setLocation(playerPane.getRect().getX() + playerPane.getRect().getWidth() + gap, 0);
		contentPane.getRect().setLocation(backpackPane.getRect().getX() + backpackPane.getRect().getWidth() + gap, 0);
		// Positions are fixed before the children are laid out.
		super.layout(context);
	}

}
