/*
 * Adds an optional item stack to the territory position, for a siege declaration. The stack
 * travels as an NBT tag written by ByteBufUtils, and a null tag stands for no stack.
 */
package org.zalvetro.stalker.core.common.network.territory;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PacketTerritorySiegeDeclaration extends PacketTerritory {

    // the cost of the declaration; null in the player's answer
    private ItemStack stack;

    public PacketTerritorySiegeDeclaration() {
    }

    /**
     * Leaves the stack null, which is how an answer without a cost is built.
     */
    public PacketTerritorySiegeDeclaration(int x, int y, int z) {
        super(x, y, z);
    }

    public PacketTerritorySiegeDeclaration(int x, int y, int z, ItemStack stack) {
        super(x, y, z);
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        super.fromBytes(buf);
        // When readTag returns null the stack stays null, so a null stack survives the round trip.
        NBTTagCompound tag = ByteBufUtils.readTag(buf);
        stack = tag != null ? ItemStack.func_77949_a(tag) : null;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        super.toBytes(buf);
        // A null stack writes a null tag. Otherwise the stack is written into a fresh compound
        // through func_77955_b.
        ByteBufUtils.writeTag(buf, stack != null ? stack.func_77955_b(new NBTTagCompound()) : null);
    }
}
