/*
 * Rules for a player's inventory slots, each fixing a maximum stack size and a test for which
 * stacks fit. LOCKED admits no stack and has size 0. RECIPE admits any non-null stack, one at a
 * time. The UniqueSlotAccessor constants cover armour, artifact, accessory and hotbar slots,
 * allowing 64 for grenades and consumables and 1 for the rest.
 */
package org.zalvetro.stalker.core.common.inventory.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * The rule of a player's slot: what it takes and how many.
 */
public abstract class SlotAccessor {

    public static final SlotAccessor LOCKED = new SlotAccessor(0) {
        @Override
        public boolean isItemStackValid(EntityPlayer player, ItemStack stack) {
            return false;
        }
    };

    public static final SlotAccessor RECIPE = new SlotAccessor(1) {
        @Override
        public boolean isItemStackValid(EntityPlayer player, ItemStack stack) {
            return stack != null;
        }
    };

    public static final UniqueSlotAccessor ARMOR_HELMET = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor ARMOR_CHESTPLATE = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor ARMOR_LEGGINGS = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor ARMOR_BOOTS = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor ARTIFACT = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor ACCESSORY_GEIGER = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor HOTBAR_RIFLE = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor HOTBAR_PISTOL = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor HOTBAR_GRENADE = new UniqueSlotAccessor(64);
    public static final UniqueSlotAccessor HOTBAR_KNIFE = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor HOTBAR_FLASHLIGHT = new UniqueSlotAccessor(1);
    public static final UniqueSlotAccessor HOTBAR_CONSUMBLES = new UniqueSlotAccessor(64);

    private final int maxStackSize;

    protected SlotAccessor(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    /**
     * The player is taken so a subclass can override; this base returns the constructor's value
     * for every player.
     */
    public int getMaxStackSize(EntityPlayer player) {
        return maxStackSize;
    }

    /**
     * Subclasses supply the test; the player is passed so a rule can depend on who fills the slot.
     */
    public abstract boolean isItemStackValid(EntityPlayer player, ItemStack stack);
}
