/*
 * Sends a territory monitor action for the block position passed to the superclass. The parent
 * part is serialized first, then the action is written as one ordinal byte.
 */
package org.zalvetro.stalker.core.common.network.territory;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;

public class PacketTerritoryAction extends PacketTerritory {

    private BlockTerritoryMonitor.Action action;

    public PacketTerritoryAction() {
    }

    public PacketTerritoryAction(int x, int y, int z, BlockTerritoryMonitor.Action action) {
        super(x, y, z);
        this.action = action;
    }

    public BlockTerritoryMonitor.Action getAction() {
        return action;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        super.fromBytes(buf);
        int ordinal = buf.readByte();
        BlockTerritoryMonitor.Action[] values = BlockTerritoryMonitor.Action.values();
        // Ordinals outside the enum, such as a negative byte, decode to null instead of throwing,
        // so getAction can return null on the receiving side.
        action = ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        super.toBytes(buf);
        buf.writeByte(action.ordinal());
    }
}
