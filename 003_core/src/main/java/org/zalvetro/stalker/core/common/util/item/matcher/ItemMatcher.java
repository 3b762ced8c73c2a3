/*
 * Decides whether two item stacks count as the same under one rule.
 */
package org.zalvetro.stalker.core.common.util.item.matcher;

import net.minecraft.item.ItemStack;

public interface ItemMatcher {

    boolean match(ItemStack stack1, ItemStack stack2);
}
