/*
 * Holds one face as an ordered vertex array and derives its OpenGL draw mode once, from the vertex
 * count, in the constructor. The builder appends vertices in call order, and build turns them into
 * the array. A face with three vertices therefore draws as triangles, and one with six as a
 * triangle fan.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

import java.util.ArrayList;
import java.util.List;

public class WavefrontPolygon {
	private final WavefrontVertex[] vertices;
	private final WavefrontDrawMode drawMode;

	public WavefrontPolygon(WavefrontVertex[] vertices) {
		this.vertices = vertices;
		this.drawMode = WavefrontDrawMode.fromVertexCount(vertices.length);
	}

	public static Builder builder() {
		return new Builder();
	}

	public int getSize() {
		return vertices.length;
	}

	public WavefrontVertex getVertex(int index) {
		return vertices[index];
	}

	public WavefrontDrawMode getDrawMode() {
		return drawMode;
	}

	public static class Builder {
		private final List<WavefrontVertex> vertices = new ArrayList<WavefrontVertex>();

		public Builder vertex(WavefrontVertex vertex) {
			vertices.add(vertex);
			return this;
		}

		public WavefrontPolygon build() {
			return new WavefrontPolygon(vertices.toArray(new WavefrontVertex[vertices.size()]));
		}
	}
}
