package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;

public class STileEntityElectronicDoor extends TileEntityElectronicDoor {

}
