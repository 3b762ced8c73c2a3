/*
 * Base for the game menu's content pages. Each page keeps its owning menu, supplies an inventory
 * accessor that it installs on the menu when attached, and sizes itself to a fixed 400 by 203
 * units times the scale factor.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class ContentPage extends Container {

	private final GuiGameMenu menu;

	public ContentPage(GuiGameMenu menu) {
		this.menu = menu;
	}

	public GuiGameMenu getMenu() {
		return menu;
	}

	protected abstract InventoryAccessor getAccessor();

	@Override
	public boolean contains(int x, int y) {
		// Both checks must pass, so a page with the default containsVisible never reports a hit,
		// even inside its bounds.
		return super.contains(x, y) && containsVisible(x, y);
	}

	protected boolean containsVisible(int x, int y) {
		return false;
	}

	@Override
	protected void addNotify() {
		super.addNotify();
		InventoryAccessor accessor = getAccessor();
		// This is an identity comparison, so setAccessor runs only when the page's accessor
		// differs from the current one.
		if (getMenu().getAccessor() != accessor) {
			getMenu().setAccessor(accessor);
		}
	}

	@Override
	public void rescale(RenderContext context) {
		super.rescale(context);
		// Set after super.rescale, so this size wins; at scale factor 2 the page is 800 by 406.
		getRect().setSize(400 * context.getScaleFactor(), 203 * context.getScaleFactor());
	}

}
