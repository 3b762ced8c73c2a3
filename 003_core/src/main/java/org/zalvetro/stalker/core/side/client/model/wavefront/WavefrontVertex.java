/*
 * Bundles a vertex's position, normal and texture coordinate, each held as a WavefrontVector. The
 * builder takes position and texture as raw floats and wraps them, but takes the normal as a
 * ready-made vector. Any part not set before build stays null in the vertex.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

public class WavefrontVertex {
	private final WavefrontVector pos;
	private final WavefrontVector normal;
	private final WavefrontVector texture;

	public WavefrontVertex(WavefrontVector pos, WavefrontVector normal, WavefrontVector texture) {
		this.pos = pos;
		this.normal = normal;
		this.texture = texture;
	}

	public static Builder builder() {
		return new Builder();
	}

	public WavefrontVector getPos() {
		return pos;
	}

	public WavefrontVector getNormal() {
		return normal;
	}

	public WavefrontVector getTexture() {
		return texture;
	}

	public static class Builder {
		private WavefrontVector pos;
		private WavefrontVector normal;
		private WavefrontVector texture;

		public Builder pos(float x, float y, float z) {
			this.pos = WavefrontVector.of(x, y, z);
			return this;
		}

		/**
		 * Keeps the given instance as it is, so several vertices built with the same vector share
		 * it.
		 */
		public Builder normal(WavefrontVector normal) {
			this.normal = normal;
			return this;
		}

		public Builder texture(float u, float v, float w) {
			this.texture = WavefrontVector.of(u, v, w);
			return this;
		}

		public WavefrontVertex build() {
			return new WavefrontVertex(pos, normal, texture);
		}
	}
}
