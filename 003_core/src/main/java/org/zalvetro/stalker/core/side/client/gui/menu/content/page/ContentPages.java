/*
 * Fixed set of menu tab descriptors, each pairing a title with the page class to build. Anonymous
 * subclasses override the default rules: the map tab shows only when a WorldMapService is
 * registered, the journal tab shows only if its page class can be loaded by name, and the auction
 * and manual tabs report themselves disabled.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import java.util.Optional;

import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;

public class ContentPages {

	public static final ContentPages INVENTORY = new ContentPages("inventory", InventoryPage.class);
	public static final ContentPages CRAFT = new ContentPages("craft", CraftPage.class);
	public static final ContentPages MAP = new ContentPages("map", MapPage.class) {

		@Override
		public boolean isVisible() {
			return Service.getService(WorldMapService.class) != null;
		}

	};
	public static final ContentPages JOURNAL = new ContentPages("journal", null) {

		// Three states: null means not yet looked up, an empty Optional means the lookup failed,
		// and a present value holds the loaded class.
		private Optional<Class<? extends ContentPage>> content = null;

		// The journal page is optional and is looked up by name once, on first access
		@SuppressWarnings("unchecked")
		@Override
		public Class<? extends ContentPage> getClazz() {
			if (content == null) {
				try {
					content = Optional.ofNullable((Class<? extends ContentPage>) getClass().getClassLoader().loadClass(
							"org.zalvetro.stalker.core.side.client.gui.menu.content.JournalPage"));
				} catch (Exception e) {
				}
				// If loadClass threw, the field is still null here; storing empty stops later
				// calls from retrying.
				if (content == null) {
					content = Optional.empty();
				}
			}
			// Callers get null, not an Optional, when the class could not be loaded.
			return content.isPresent() ? content.get() : null;
		}

		@Override
		public boolean isVisible() {
			// Calling getClazz here means the first visibility check performs the class lookup.
			return getClazz() != null;
		}

	};
	public static final ContentPages AUCTION = new ContentPages("auction", AuctionPage.class) {

		@Override
		public boolean isEnabled() {
			return false;
		}

	};
	public static final ContentPages MANUAL = new ContentPages("manual", ManualPage.class) {

		@Override
		public boolean isEnabled() {
			return false;
		}

	};

	private final String title;
	private final Class<? extends ContentPage> clazz;

	public ContentPages(String title, Class<? extends ContentPage> clazz) {
		this.title = title;
		this.clazz = clazz;
	}

	public String getTitle() {
		return title;
	}

	public Class<? extends ContentPage> getClazz() {
		return clazz;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

}
