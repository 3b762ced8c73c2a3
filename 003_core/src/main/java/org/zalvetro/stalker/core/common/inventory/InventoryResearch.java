/*
 * Inventory with a single slot, index 0, and a stack limit of 1. Reads at other indices give null
 * and writes there are ignored. The dirty, open and close hooks do nothing, and every player and
 * every stack passes the checks.
 */
package org.zalvetro.stalker.core.common.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * The one slot of a container where an item is put to be researched.
 */
public class InventoryResearch implements IInventory {

    private ItemStack stack;

    @Override
    public int func_70302_i_() {
        return 1;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index == 0 ? this.stack : null;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // Any index but 0, or an empty slot, yields null.
        if (index != 0 || this.stack == null) {
            return null;
        }
        // When count covers the whole stack, the stack object itself is handed out and the slot
        // empties. Otherwise func_77979_a splits off count items and the rest stays. For example,
        // a stack of 5 with count 2 returns 2 and leaves 3.
        if (this.stack.field_77994_a <= count) {
            ItemStack result = this.stack;
            this.stack = null;
            return result;
        }
        return this.stack.func_77979_a(count);
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // The slot is read before it is cleared, so the former stack is returned. For other
        // indices nothing is cleared and null comes back.
        ItemStack result = func_70301_a(index);
        if (index == 0) {
            this.stack = null;
        }
        return result;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index == 0) {
            this.stack = stack;
        }
    }

    @Override
    public String func_145825_b() {
        return "container.research";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Accepts every stack at any index; only func_70299_a limits writes to index 0.
        return true;
    }
}
