/*
 * Static helpers that link a player's equipped light item to its source's stats. canConsume
 * charges the source's cost against the stack's damage, and canRecharge spends a battery to reset
 * that damage. Both take a simulate flag so callers can test a change before making it.
 */
package org.zalvetro.stalker.core.common.entity.lightning;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;
import org.zalvetro.stalker.core.common.item.tool.ItemLightning;

public abstract class LightningWatcher {
    
    private ILightningSource type;
    
    public ILightningSource getType() {
        return this.type;
    }
    
    public void setType(ILightningSource type) {
        this.type = type;
    }
    
    public static boolean canConsume(ItemStack stack, ILightningSource type, boolean simulate) {
        if (getLightningSource(stack) != type) return false;
        // Example: damage 9995, cost 10 and durability 10000 give 10005. When not simulating,
        // 10000 is written and false is returned, so a failed use still leaves the stack at its
        // limit.
        int damage = stack.func_77960_j() + type.getCost();
        if (!simulate) stack.func_77964_b(Math.min(type.getDurability(), damage));
        return damage <= type.getDurability();
    }
    
    public static boolean canRecharge(EntityPlayer player, ILightningSource type, boolean simulate) {
        ItemStack equipped = LightningWatcher.getEquippedLightning(player);
        // Returns false without changing anything when the equipped item belongs to another source
        // or the source has no battery.
        if (getLightningSource(equipped) != type || type.getBattery() == null) return false;
        // The battery is withdrawn only from the backpack section, and the item's damage is reset
        // to 0 only after the transaction is applied.
        InventoryTransaction transaction = InventoryTransaction.builder(player.field_71071_by).withdraw(type.getBattery(), InventoryPlayer.SECTION_BACKPACK).build();
        if (transaction.getResult() != InventoryTransactionResult.SUCCESS) return false;
        if (!simulate) {
            transaction.apply();
            equipped.func_77964_b(0);
        }
        return true;
    }
    
    public static ItemStack getEquippedLightning(EntityPlayer player) {
        return player.field_71071_by.getContents(InventoryPlayer.SECTION_ACCESSORY)[0];
    }
    
    public static ILightningSource getLightningSource(ItemStack itemStack) {
        if (itemStack == null || !(itemStack.func_77973_b() instanceof ItemLightning)) return null;
        return ((ItemLightning) itemStack.func_77973_b()).getType();
    }
    
}
