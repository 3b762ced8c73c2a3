/*
 * Describes one required ingredient: its display name, its stack at the configured or a given
 * count, and its item matcher.
 */
package org.zalvetro.stalker.core.common.craft;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.util.item.matcher.ItemMatcher;

public interface CraftMaterial {

    String getDisplayName();

    ItemStack getStack();

    ItemStack getStack(int count);

    int getCount();

    ItemMatcher getMatcher();

}
