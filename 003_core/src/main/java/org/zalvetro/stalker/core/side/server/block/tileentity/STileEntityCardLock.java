package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;

public class STileEntityCardLock extends TileEntityCardLock {

}
