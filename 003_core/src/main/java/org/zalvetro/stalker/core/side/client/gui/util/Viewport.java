/*
 * Sets up a pixel-space orthographic view of a resizable size, and restores the earlier viewport
 * and both matrices afterwards. Each bind must be followed by exactly one unbind.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

import org.lwjgl.opengl.GL11;

public class Viewport {
	private int width;
	private int height;

	public Viewport() {
		this(0, 0);
	}

	public Viewport(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void bind() {
		// Saving the viewport bit lets unbind bring back the earlier viewport.
		GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glViewport(0, 0, width, height);
		// Top and bottom are swapped so y grows downward from the top-left corner. The visible
		// depth is 1000 to 3000 units in front of the eye.
		GL11.glOrtho(0, width, height, 0, 1000, 3000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// The -2000 shift puts z = 0 mid-depth, so geometry from z -1000 to 1000 stays visible.
		GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
	}

	public void unbind() {
		// Pops in the reverse order of bind and leaves the matrix mode on modelview.
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
		GL11.glPopAttrib();
	}
}
