/*
 * Maps a polygon's vertex count to the OpenGL primitive that draws it: three gives triangles, four
 * quads, five or more a triangle fan, and anything else UNKNOWN with id -1.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

import org.lwjgl.opengl.GL11;

public enum WavefrontDrawMode {
	UNKNOWN(-1), TRIANGLES(GL11.GL_TRIANGLES), QUADS(GL11.GL_QUADS), TRIANGLE_FAN(GL11.GL_TRIANGLE_FAN);

	private final int id;

	private WavefrontDrawMode(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static WavefrontDrawMode fromVertexCount(int count) {
		return count == 3 ? TRIANGLES : count == 4 ? QUADS : count > 4 ? TRIANGLE_FAN : UNKNOWN;
	}
}
