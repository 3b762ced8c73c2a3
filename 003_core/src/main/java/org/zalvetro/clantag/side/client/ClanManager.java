/*
 * Registry of clan icons keyed by numeric id, reached through one static instance.
 */
package org.zalvetro.clantag.side.client;

import java.util.HashMap;
import java.util.Map;

import org.zalvetro.clantag.side.client.icon.ClanIcon;

public class ClanManager {
	private static final ClanManager INSTANCE = new ClanManager();

	private final Map<Integer, ClanIcon> icons = new HashMap<Integer, ClanIcon>();

	public static ClanManager getInstance() {
		return INSTANCE;
	}

	public void registerIcon(int id, String hash) {
		ClanIcon icon = icons.get(id);
		// A new icon replaces the stored one only when the id is unknown or the hash differs.
		// Registering the same hash again therefore keeps the existing icon along with its texture
		// state.
		if (icon == null || !icon.getHash().equals(hash)) {
			icons.put(id, new ClanIcon(hash));
		}
	}

	public ClanIcon getIcon(int id) {
		// Returns null for an id that was never registered.
		return icons.get(id);
	}
}
