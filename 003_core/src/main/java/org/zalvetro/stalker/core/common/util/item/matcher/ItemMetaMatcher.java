/*
 * Rules for comparing the func_77960_j values of two stacks; IGNORE matches every pair.
 */
package org.zalvetro.stalker.core.common.util.item.matcher;

import net.minecraft.item.ItemStack;

/**
 * Matcher for check two item meta.
 */
public enum ItemMetaMatcher implements ItemMatcher {

    DEFAULT {
        @Override
        public boolean match(ItemStack stack1, ItemStack stack2) {
            // The values are compared only when stack1 reports func_77981_g as true; otherwise any
            // pair passes.
            return !stack1.func_77981_g() || EQUAL.match(stack1, stack2);
        }
    },
    EQUAL {
        @Override
        public boolean match(ItemStack stack1, ItemStack stack2) {
            return stack1.func_77960_j() == stack2.func_77960_j();
        }
    },
    IGNORE {
        @Override
        public boolean match(ItemStack stack1, ItemStack stack2) {
            return true;
        }
    }
}
