// Stand-in for Minecraft's EntityItem: a dropped item stack in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack stack;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        func_70105_a(0.25F, 0.25F);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    public EntityItem(World world) {
        super(world);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        // A missing stack is kept here; Minecraft's EntityItem then dies.
        stack = ItemStack.func_77949_a(tag.func_74775_l("Item"));
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        if (stack != null) {
            tag.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
        }
    }

    /** The server's Forge fork: whether dropped items can be hit by the player's look. */
    public static boolean collideable;
}
