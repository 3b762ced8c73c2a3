/*
 * Holds a clan icon's hash and a texture id. A texture id of -1 means none is assigned, and
 * isLoaded then reports false.
 */
package org.zalvetro.clantag.side.client.icon;

public class ClanIcon {
	private final String hash;
	private int textureId = -1;

	public ClanIcon(String hash) {
		this.hash = hash;
	}

	public String getHash() {
		return hash;
	}

	public boolean isLoaded() {
		return textureId != -1;
	}

	public int getTextureId() {
		return textureId;
	}
}
