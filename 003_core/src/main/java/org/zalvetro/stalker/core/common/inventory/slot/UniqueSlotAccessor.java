/*
 * A slot rule that accepts a stack only when it is non-null and the value its func_77973_b returns
 * is among the items added through register, so with nothing registered every stack is refused.
 */
package org.zalvetro.stalker.core.common.inventory.slot;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A slot that takes only the items registered for it.
 */
public class UniqueSlotAccessor extends SlotAccessor {

    /**
     * A HashSet, so registering the same item twice leaves one entry.
     */
    private final Set<Item> items = new HashSet<>();

    public UniqueSlotAccessor(int maxStackSize) {
        super(maxStackSize);
    }

    public void register(Item item) {
        this.items.add(item);
    }

    @Override
    public boolean isItemStackValid(EntityPlayer player, ItemStack stack) {
        return stack != null && this.items.contains(stack.func_77973_b());
    }
}
