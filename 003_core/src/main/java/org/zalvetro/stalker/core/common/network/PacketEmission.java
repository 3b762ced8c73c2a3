/*
 * Sends an on/off state and a long delay in that order. NetworkManager binds it as discriminator 9
 * for client-side receipt.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketEmission implements IMessage {
    private boolean state;
    private long delay;

    public PacketEmission() {}

    /**
     * Leaves delay at 0, which is still written, so the wire format is the same for every
     * constructor.
     */
    public PacketEmission(boolean state) {
        this.state = state;
    }

    public PacketEmission(boolean state, long delay) {
        this.state = state;
        this.delay = delay;
    }

    public boolean getState() {
        return state;
    }

    public long getDelay() {
        return delay;
    }

    @Override public void fromBytes(ByteBuf buf) {
        state = buf.readBoolean();
        delay = buf.readLong();
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeBoolean(state);
        buf.writeLong(delay);
    }
}
