/*
 * Packet carrying a name, a block position and an NBT tag of anomaly values. toBytes and fromBytes
 * use the same order: name, x, y, z, then the tag. Any field added must therefore go in at the
 * same point in both. On receipt, the Handler passes the message and the player from the server
 * handler to SNetworkManager.handleAnomalyEdit, which applies the tag through setValues.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class SPacketAnomalyEdit implements IMessage {
    /**
     * The name travels with the packet, but handleAnomalyEdit reads only the coordinates and the
     * tag.
     */
    private String name;
    private int x, y, z;
    private NBTTagCompound nbtTagCompound;

    /* for Forge */
    public SPacketAnomalyEdit() {
    }

    public SPacketAnomalyEdit(String name, int x, int y, int z, NBTTagCompound tagCompound) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.nbtTagCompound = tagCompound;
    }

    public String getName() {
        return name;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public NBTTagCompound getNbtTagCompound() {
        return nbtTagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        name = ByteBufUtils.readUTF8String(buf);
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        // The tag is read last because it is written last; a reordering on one side only would
        // misread the stream.
        nbtTagCompound = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, name);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        ByteBufUtils.writeTag(buf, nbtTagCompound);
    }

    public static class Handler extends SPacketHandler<SPacketAnomalyEdit, IMessage> {

        public Handler(SNetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(SPacketAnomalyEdit message, MessageContext ctx) {
            networkManager.handleAnomalyEdit(message, ctx.getServerHandler().field_147369_b);
            // Returning null sends no reply message.
            return null;
        }
    }
}
