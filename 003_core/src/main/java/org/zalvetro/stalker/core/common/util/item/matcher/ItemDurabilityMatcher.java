/*
 * Accepts a pair when stack1's remaining fraction, one minus func_77960_j over func_77958_k,
 * reaches the threshold. stack2 is never read, and any stack for which func_77984_f is false
 * always passes.
 */
package org.zalvetro.stalker.core.common.util.item.matcher;

import net.minecraft.item.ItemStack;

/**
 * This item matcher for match the item remaining durability.
 */
public class ItemDurabilityMatcher implements ItemMatcher {

    /**
     * For example, 0 of 100 gives 1.0, which passes STRONG; 50 of 100 gives 0.5, which fails
     * DEFAULT but passes ANY.
     */
    public static final ItemDurabilityMatcher DEFAULT = ItemDurabilityMatcher.create(0.9F);

    public static final ItemDurabilityMatcher STRONG = create(1.0F);

    public static final ItemDurabilityMatcher ANY = create(0.0F);

    public static ItemDurabilityMatcher create(float durability) {
        return new ItemDurabilityMatcher(durability);
    }

    private final float durability;

    private ItemDurabilityMatcher(float durability) {
        this.durability = durability;
    }

    public float getDurability() {
        return durability;
    }

    @Override
    public boolean match(ItemStack stack1, ItemStack stack2) {
        if (stack1.func_77984_f()) {
            float value = 1.0F - (float) stack1.func_77960_j() / stack1.func_77958_k();
            return value >= this.durability;
        }
        return true;
    }
}
