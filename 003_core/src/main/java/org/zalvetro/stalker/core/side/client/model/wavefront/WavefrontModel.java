/*
 * Groups a model's meshes in the order passed, read back by index from 0 to getSize() minus one.
 */
package org.zalvetro.stalker.core.side.client.model.wavefront;

public class WavefrontModel {
	private final WavefrontMesh[] meshes;

	public WavefrontModel(WavefrontMesh... meshes) {
		this.meshes = meshes;
	}

	public int getSize() {
		return meshes.length;
	}

	public WavefrontMesh getMesh(int index) {
		return meshes[index];
	}
}
