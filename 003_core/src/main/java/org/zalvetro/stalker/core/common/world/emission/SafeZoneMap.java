/*
 * Indexes safe zones by chunk: registering a zone marks it existing, derives RECT from BOUNDS and
 * files it under each covered chunk, and removal clears it using the stored RECT; fromChunk
 * returns null for chunks without zones.
 */
package org.zalvetro.stalker.core.common.world.emission;

import java.util.List;

import org.zalvetro.stalker.core.common.world.AreaMap;

public class SafeZoneMap extends AreaMap<SafeZone> {
	private final ChunkMap<SafeZone> byChunk = new ChunkMap<>();

	@Override
	protected void addNotify(SafeZone zone) {
		byChunk.put(zone
				.set(SafeZone.EXISTS, true)
				.set(SafeZone.RECT, getChunkRect(zone.get(SafeZone.BOUNDS))), zone.get(SafeZone.RECT));
	}

	@Override
	protected void removeNotify(SafeZone zone) {
		byChunk.remove(zone.set(SafeZone.EXISTS, false), zone.get(SafeZone.RECT));
	}

	public List<SafeZone> fromChunk(int x, int z) {
		return byChunk.get(x, z);
	}
}
