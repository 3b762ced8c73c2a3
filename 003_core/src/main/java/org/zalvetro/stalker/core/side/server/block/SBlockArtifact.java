package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockArtifact;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;

public class SBlockArtifact extends BlockArtifact {
    public SBlockArtifact(ArtifactSpotGroup group) {
        super(group);
    }
}
