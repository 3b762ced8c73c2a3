/*
 * Indexes infection zones by chunk. addNotify marks a zone live through EXISTS and inserts it into
 * a ChunkMap across its chunk rectangle, removeNotify clears the flag and drops it again, and
 * fromChunk looks zones up by chunk coordinates.
 */
package org.zalvetro.stalker.core.common.world.infection;

import java.util.Comparator;
import java.util.List;

import org.zalvetro.stalker.core.common.world.Area;
import org.zalvetro.stalker.core.common.world.AreaMap;

public class InfectionZoneMap extends AreaMap<InfectionZone> {
    private final ChunkMap<InfectionZone> byChunk = new ChunkMap<>(new Comparator<InfectionZone>() {
        @Override
        public int compare(InfectionZone o1, InfectionZone o2) {
            int compare = Integer.compare(o1.get(InfectionZone.PRIORITY), o2.get(InfectionZone.PRIORITY));
            // Ties on PRIORITY fall back to ID; for example, two priority-0 zones with ids 3 and 7
            // sort 3 first.
            if (compare == 0) compare = Long.compare(o1.get(InfectionZone.ID), o2.get(InfectionZone.ID));
            return compare;
        }
    });

    @Override
    protected void addNotify(InfectionZone zone) {
        // RECT is set from BOUNDS before the second argument reads it back, because arguments
        // evaluate left to right. Removal reuses this stored RECT.
        byChunk.put(zone
                        .set(InfectionZone.EXISTS, true)
                        .set(InfectionZone.RECT, getChunkRect((Area) zone.get(InfectionZone.BOUNDS))),
                zone.get(InfectionZone.RECT)
        );
    }

    @Override
    protected void removeNotify(InfectionZone zone) {
        byChunk.remove(zone.set(InfectionZone.EXISTS, false), zone.get(InfectionZone.RECT));
    }

    public List<InfectionZone> fromChunk(int x, int z) {
        return byChunk.get(x, z);
    }
}
