/*
 * Carries an NBT compound together with a boolean publish flag. NetworkManager binds it for
 * server-side receipt as discriminator 16 and hands it to handleEditPDA.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class PacketEditPDA implements IMessage {

    private NBTTagCompound tag;
    private boolean publish;

    public PacketEditPDA() {
    }

    public PacketEditPDA(NBTTagCompound tag, boolean publish) {
        this.tag = tag;
        this.publish = publish;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public boolean isPublish() {
        return publish;
    }

    /**
     * Reads fields in exactly the order toBytes writes them: tag first, then the flag. Changing
     * one order without the other corrupts decoding.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        tag = ByteBufUtils.readTag(buf);
        publish = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, tag);
        buf.writeBoolean(publish);
    }
}
