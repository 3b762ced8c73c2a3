/*
 * Network message carrying only a siege score as a four-byte float. The no-argument constructor
 * leaves score at zero until fromBytes sets it.
 */
package org.zalvetro.stalker.core.common.network.territory.siege;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketSiegeUpdate implements IMessage {

    private float score;

    public PacketSiegeUpdate() {

    }

    public PacketSiegeUpdate(float score) {
        this.score = score;
    }

    public float getScore() {
        return score;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.score = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeFloat(score);
    }
}
