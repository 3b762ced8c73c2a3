/*
 * Holds a titled, fixed array of polygons that makes up one part of a Wavefront model. The nested
 * builder gathers polygons in call order into a list presized by the given capacity, and build
 * copies them into the array the mesh keeps. The capacity only presizes the list and does not cap
 * how many polygons can be added.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

import java.util.ArrayList;
import java.util.List;

public class WavefrontMesh {
	private final String title;
	private final WavefrontPolygon[] polygons;

	public WavefrontMesh(String title, WavefrontPolygon[] polygons) {
		this.title = title;
		this.polygons = polygons;
	}

	public static Builder builder(int capacity) {
		return new Builder(capacity);
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return polygons.length;
	}

	/**
	 * Indexes straight into the array, so valid indices run from 0 to getSize() minus one.
	 */
	public WavefrontPolygon getPolygon(int index) {
		return polygons[index];
	}

	public static class Builder {
		private final List<WavefrontPolygon> polygons;
		private String title;

		private Builder(int capacity) {
			this.polygons = new ArrayList<WavefrontPolygon>(capacity);
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder polygon(WavefrontPolygon polygon) {
			polygons.add(polygon);
			return this;
		}

		public WavefrontMesh build() {
			return new WavefrontMesh(title, polygons.toArray(new WavefrontPolygon[polygons.size()]));
		}
	}
}
