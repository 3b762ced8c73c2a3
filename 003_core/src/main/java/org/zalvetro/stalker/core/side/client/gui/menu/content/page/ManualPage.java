package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;

/**
 * Placeholder page for the manual tab: it adds no child components and makes the menu use the
 * empty inventory accessor while it is shown.
 */
public class ManualPage extends ContentPage {

	public ManualPage(GuiGameMenu menu) {
		super(menu);
	}

	@Override
	protected InventoryAccessor getAccessor() {
		return InventoryAccessor.EMPTY;
	}

}
