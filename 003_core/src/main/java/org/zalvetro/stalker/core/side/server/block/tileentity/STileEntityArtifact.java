package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;

public class STileEntityArtifact extends TileEntityArtifact {

}
