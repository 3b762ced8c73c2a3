/*
 * Combines matchers with a logical AND and stops at the first one that fails; with no matchers
 * given, every pair of stacks matches.
 */
package org.zalvetro.stalker.core.common.util.item.matcher;

import net.minecraft.item.ItemStack;

/**
 * This matcher is combine many matcher to a complex matcher.
 */
public class ComplexItemMatcher implements ItemMatcher {

    private final ItemMatcher[] matchers;

    public ComplexItemMatcher(ItemMatcher... matchers) {
        this.matchers = matchers;
    }

    @Override
    public boolean match(ItemStack stack1, ItemStack stack2) {
        for (ItemMatcher matcher : this.matchers) {
            if (!matcher.match(stack1, stack2)) return false;
        }
        return true;
    }
}
