/*
 * Sends a scoreboard action together with a user count and a kill count, and the action decides
 * whether the counts are written at all.
 */
package org.zalvetro.stalker.core.common.network.match;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketMatchScoreboard implements IMessage {

    /**
     * UPDATE carries both counts, while UNINIT is sent as its ordinal byte alone.
     */
    public enum Action {
        UPDATE, UNINIT;
    }

    private Action action;
    private int users;
    private int kills;

    public PacketMatchScoreboard() {
    }

    public PacketMatchScoreboard(Action action, int users, int kills) {
        this.action = action;
        this.users = users;
        this.kills = kills;
    }

    public Action getAction() {
        return action;
    }

    public int getUsers() {
        return users;
    }

    public int getKills() {
        return kills;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int ordinal = buf.readByte();
        Action[] values = Action.values();
        // An unknown ordinal becomes null, and since null is not UNINIT, both counts are still
        // read.
        action = ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
        if (action != Action.UNINIT) {
            users = buf.readShort();
            kills = buf.readShort();
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(action.ordinal());
        if (action != Action.UNINIT) {
            // The counts travel as signed 16-bit shorts, so only values from -32768 to 32767
            // arrive intact. For example, 70000 would arrive as 4464.
            buf.writeShort(users);
            buf.writeShort(kills);
        }
    }
}
