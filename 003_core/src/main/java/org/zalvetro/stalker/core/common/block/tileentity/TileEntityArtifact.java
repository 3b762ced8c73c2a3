/*
 * Holds the artifact spot tied to this block; isEmpty is true when no spot is set or when the spot
 * reports a null item.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpot;

public class TileEntityArtifact extends TileEntity {
    private ArtifactSpot spot;

    public TileEntityArtifact() {
    }

    public ArtifactSpot getSpot() {
        return spot;
    }

    public void setSpot(ArtifactSpot spot) {
        this.spot = spot;
    }

    public boolean isEmpty() {
        return spot == null || spot.getItem() == null;
    }
}
