/*
 * Rules for comparing the NBT of two stacks: DEFAULT defers to ItemUtil.isTagEquals, which wraps
 * ItemStack.func_77970_a, while IGNORE matches every pair.
 */
package org.zalvetro.stalker.core.common.util.item.matcher;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.util.item.ItemUtil;

/**
 * Matcher for item stack nbt.
 */
public enum ItemNBTMatcher implements ItemMatcher {

    DEFAULT {
        @Override
        public boolean match(ItemStack stack1, ItemStack stack2) {
            return ItemUtil.isTagEquals(stack1, stack2);
        }
    },
    IGNORE {
        @Override
        public boolean match(ItemStack stack1, ItemStack stack2) {
            return true;
        }
    }
}
