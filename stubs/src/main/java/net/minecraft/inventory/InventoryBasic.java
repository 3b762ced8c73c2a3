// Stand-in for Minecraft's InventoryBasic: a named inventory of a fixed number of slots.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Keeps the stacks in a fixed-size array; unlike Minecraft's class, it drops the customName
 * argument, so func_145818_k_ always gives false, and it has no change listeners.
 */
public class InventoryBasic implements IInventory {
    private final String name;
    private final ItemStack[] contents;

    public InventoryBasic(String name, boolean customName, int size) {
        this.name = name;
        this.contents = new ItemStack[size];
    }

    public int func_70302_i_() {
        return contents.length;
    }

    public ItemStack func_70301_a(int slot) {
        return contents[slot];
    }

    public ItemStack func_70298_a(int slot, int count) {
        if (contents[slot] == null) {
            return null;
        }
        if (contents[slot].field_77994_a <= count) {
            ItemStack taken = contents[slot];
            contents[slot] = null;
            return taken;
        }
        return contents[slot].func_77979_a(count);
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack stack = contents[slot];
        contents[slot] = null;
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        contents[slot] = stack;
    }

    public String func_145825_b() {
        return name;
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 64;
    }

    public void func_70296_d() {
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
