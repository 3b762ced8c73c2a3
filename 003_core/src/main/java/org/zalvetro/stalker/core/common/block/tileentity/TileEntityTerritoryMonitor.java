/*
 * Abstract 200-slot (5 × 8 × 5) inventory named "Territory". Item storage is not handled here;
 * this class sets the size, the 64-item limit, the usability check and the rule that any item fits
 * any slot.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityTerritoryMonitor extends TileEntity implements IInventory {
    public static final int SIZE = 5 * 8 * 5;

    @Override
    public int func_70302_i_() {
        return SIZE;
    }

    @Override
    public String func_145825_b() {
        return "Territory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // The ternary applies to the whole || expression, so a player with field_70128_L set, or a
        // tile entity no longer at this position, yields false. Otherwise the result is the
        // distance test against 64.0.
        return player.field_70128_L || field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : player.func_70092_e((double) field_145851_c + 0.5, (double) field_145848_d + 0.5, (double) field_145849_e + 0.5) <= 64.0;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
