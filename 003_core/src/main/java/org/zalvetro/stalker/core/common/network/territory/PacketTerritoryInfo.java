/*
 * Sends a territory's name and owner, plus an AccessLevel made of two flags for every
 * BlockTerritoryMonitor.Action. The parent part is written and read first, then the two strings,
 * then one visible/enabled pair per action in the enum's declaration order. Both sides must
 * therefore share the same Action enum.
 */
package org.zalvetro.stalker.core.common.network.territory;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;

public class PacketTerritoryInfo extends PacketTerritory {

    private String name;
    private String owner;
    /**
     * Holds one slot per Action, indexed by ordinal. Slots stay null until setAccess or fromBytes
     * fills them, since neither constructor does.
     */
    private BlockTerritoryMonitor.AccessLevel[] access = new BlockTerritoryMonitor.AccessLevel[BlockTerritoryMonitor.Action.values().length];

    public PacketTerritoryInfo() {
    }

    public PacketTerritoryInfo(int x, int y, int z, String name, String owner) {
        super(x, y, z);
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public BlockTerritoryMonitor.AccessLevel getAccess(BlockTerritoryMonitor.Action action) {
        return access[action.ordinal()];
    }

    public void setAccess(BlockTerritoryMonitor.Action action, BlockTerritoryMonitor.AccessLevel level) {
        access[action.ordinal()] = level;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        super.fromBytes(buf);
        name = ByteBufUtils.readUTF8String(buf);
        owner = ByteBufUtils.readUTF8String(buf);

        for (BlockTerritoryMonitor.Action action : BlockTerritoryMonitor.Action.values()) {
            // Both booleans are read left to right, visible first and then enabled, matching the
            // write order in toBytes.
            setAccess(action, new BlockTerritoryMonitor.AccessLevel(buf.readBoolean(), buf.readBoolean()));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        super.toBytes(buf);
        ByteBufUtils.writeUTF8String(buf, name);
        ByteBufUtils.writeUTF8String(buf, owner);

        // Every action needs a level set before sending, because each slot is dereferenced here.
        for (BlockTerritoryMonitor.Action action : BlockTerritoryMonitor.Action.values()) {
            BlockTerritoryMonitor.AccessLevel level = getAccess(action);
            buf.writeBoolean(level.isVisible());
            buf.writeBoolean(level.isEnabled());
        }
    }
}
