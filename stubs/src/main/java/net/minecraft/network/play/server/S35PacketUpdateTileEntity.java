// Stand-in for Minecraft's S35PacketUpdateTileEntity: a tile entity's position, action and NBT for clients.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet {
    private final int x;
    private final int y;
    private final int z;
    private final int action;
    private final NBTTagCompound nbt;

    public S35PacketUpdateTileEntity(int x, int y, int z, int action, NBTTagCompound nbt) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
        this.nbt = nbt;
    }

    public NBTTagCompound func_148857_g() {
        return nbt;
    }
}
