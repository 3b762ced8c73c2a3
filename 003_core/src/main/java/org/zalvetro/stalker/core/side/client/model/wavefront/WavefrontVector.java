/*
 * Immutable triple of floats, made only through of since the constructor is private, and used for
 * positions, normals and, as u, v, w, texture coordinates.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

public class WavefrontVector {
	private final float x;
	private final float y;
	private final float z;

	private WavefrontVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static WavefrontVector of(float x, float y, float z) {
		return new WavefrontVector(x, y, z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}
}
