/*
 * A fixed coordinate tied to its group, with one changeable field for the artifact item placed
 * there.
 */
package org.zalvetro.stalker.core.common.world.artifact;

import net.minecraft.item.Item;

/**
 * A place of the world where an artifact of a group spawns.
 */
public class ArtifactSpot {

    private final ArtifactSpotGroup group;
    private final int x;
    private final int y;
    private final int z;
    /**
     * Starts as null and is replaced through setItem. The group and coordinates never change.
     */
    private Item item;

    public ArtifactSpot(ArtifactSpotGroup group, int x, int y, int z) {
        this.group = group;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public ArtifactSpotGroup getGroup() {
        return group;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
