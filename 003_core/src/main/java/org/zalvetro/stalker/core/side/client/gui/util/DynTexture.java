/*
 * Holds a generated GL texture name with its intended size. It binds the name on creation and on
 * request, and releases it through delete.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

import org.lwjgl.opengl.GL11;

public class DynTexture {
	private final int width;
	private final int height;
	private int textureId;

	public DynTexture(int width, int height) {
		this.width = width;
		this.height = height;
		this.textureId = GL11.glGenTextures();
		// Binding right away leaves the new texture current for the upload the caller does next.
		bind();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void bind() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
	}

	public void delete() {
		GL11.glDeleteTextures(textureId);
		// After delete, the stored name is -1.
		textureId = -1;
	}
}
