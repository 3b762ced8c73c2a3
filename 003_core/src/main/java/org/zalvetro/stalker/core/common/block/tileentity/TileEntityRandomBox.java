/*
 * Abstract 54-slot (3 × 18) inventory held in a plain array. This class does not write the
 * contents to a compound. Slot indices are not bounds-checked, so an index outside 0–53 throws.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityRandomBox extends TileEntity implements IInventory {
    protected final ItemStack[] contents;

    public TileEntityRandomBox() {
        contents = new ItemStack[3 * 18];
    }

    @Override
    public int func_70302_i_() {
        return contents.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return contents[index];
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // If the stack holds no more than count, the whole stack is removed and returned.
        // Otherwise count items are split off. For example, 10 items with count 4 returns 4 and
        // leaves 6.
        if (contents[index] != null) {
            if (contents[index].field_77994_a <= count) {
                ItemStack itemstack = contents[index];
                contents[index] = null;
                this.func_70296_d();
                return itemstack;
            } else {
                ItemStack itemstack = contents[index].func_77979_a(count);

                if (contents[index].field_77994_a == 0) {
                    contents[index] = null;
                }
                this.func_70296_d();
                return itemstack;
            }
        }
        return null;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // Unlike the other removal paths, this one empties the slot without calling func_70296_d.
        if (contents[index] != null) {
            ItemStack itemstack = contents[index];
            contents[index] = null;
            return itemstack;
        } else {
            return null;
        }
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        contents[index] = stack;
        // The caller's stack object itself is clamped to 64 (0x40) items.
        if (stack != null && stack.field_77994_a > this.func_70297_j_()) {
            stack.field_77994_a = this.func_70297_j_();
        }
        this.func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return "Storage";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 0x40;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Usable only while this object is still the tile entity at its position and the player's
        // distance measure to the block centre (+0.5 on each axis) is at most 64.0.
        return this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) != this ? false : player.func_70092_e((double) this.field_145851_c + 0.5, (double) this.field_145848_d + 0.5, (double) this.field_145849_e + 0.5) <= 64.0;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Any item is accepted in any slot.
        return true;
    }
}
