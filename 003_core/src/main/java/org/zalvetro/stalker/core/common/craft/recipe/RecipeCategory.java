/*
 * Declares a read-only view of a named recipe category that holds an ordered sequence of recipe
 * groups, with an icon, index lookup, iteration and streaming.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

import java.util.stream.Stream;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public interface RecipeCategory extends IRegistryNode, Iterable<RecipeGroup> {
    ItemStack getIcon();
    int size();
    boolean contains(RecipeGroup group);
    RecipeGroup get(int index);
    int indexOf(RecipeGroup node);

    Stream<RecipeGroup> stream();
}
