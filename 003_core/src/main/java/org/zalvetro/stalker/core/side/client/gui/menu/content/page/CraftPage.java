/*
 * Crafting page that places a backpack pane and a recipe pane side by side, centred horizontally
 * at the top. Both panes are styled by the menu's workbench type, and the page selects the craft
 * inventory accessor.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.BackpackBlock;
import org.zalvetro.stalker.core.side.client.gui.menu.content.block.craft.CraftBlock;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class CraftPage extends ContentPage {

	private final BackpackBlock backpackPane;
	private final CraftBlock recipePane;

	public CraftPage(GuiGameMenu menu) {
		super(menu);
		// No workbench gives "default"; otherwise the workbench name in lower case picks both the
		// backpack texture "<type>_backpack.png" and the recipe pane's style.
		String type = menu.getWorkbench() == null ? "default" : getMenu().getWorkbench().name().toLowerCase(Locale.ROOT);
		addComponent(backpackPane = new BackpackBlock(this, Sprite.from(new ResourceLocation("stalker_core",
				"textures/gui/menu/craft/main/" + type + "_backpack.png"))));
		addComponent(recipePane = new CraftBlock(this, type));
	}

	@Override
	protected InventoryAccessor getAccessor() {
		return InventoryAccessor.CRAFT;
	}

	public CraftBlock getRecipePane() {
		return recipePane;
	}

	public BackpackBlock getBackpackPane() {
		return backpackPane;
	}

	@Override
	public boolean containsVisible(int x, int y) {
		// Only points on one of the two panes count, so the gap and the margins fall through to
		// whatever lies beneath.
		return recipePane.getRect().contains(x, y) || backpackPane.getRect().contains(x, y);
	}

	@Override
	public void layout(RenderContext context) {
		int gap = 5 * context.getScaleFactor();
		// Centres the pair and its gap; at scale 2 (gap 10, page 800) with widths 200 and 300 the
		// backpack sits at x 145 and the recipe pane at 145 + 200 + 10 = 355.
		backpackPane.getRect().setLocation((getRect().getWidth() - (recipePane.getRect().getWidth()
				+ backpackPane.getRect().getWidth() + gap)) / 2, 0);
		recipePane.getRect().setLocation(backpackPane.getRect().getX() + backpackPane.getRect().getWidth() + gap, 0);
		// Child positions are set before super.layout runs.
		super.layout(context);
	}

}
