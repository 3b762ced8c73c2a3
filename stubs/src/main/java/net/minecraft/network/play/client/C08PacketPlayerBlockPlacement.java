// Stand-in for Minecraft's C08PacketPlayerBlockPlacement: the client uses the item in hand on a block face.
package net.minecraft.network.play.client;

import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class C08PacketPlayerBlockPlacement extends Packet {
    public final int x;
    public final int y;
    public final int z;
    public final int direction;
    public final ItemStack stack;
    public final float hitX;
    public final float hitY;
    public final float hitZ;

    public C08PacketPlayerBlockPlacement(int x, int y, int z, int direction, ItemStack stack, float hitX, float hitY, float hitZ) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.direction = direction;
        // Keeps the given stack itself, unlike Minecraft's packet, whose constructor stores a
        // copy.
        this.stack = stack;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
    }
}
