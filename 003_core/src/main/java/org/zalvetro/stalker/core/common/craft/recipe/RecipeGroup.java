/*
 * Describes a registered recipe group with both a numeric id and a name. It sits in a category,
 * carries a level, a duration and sounds, and maps each direction to at most one entity.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

import java.util.Collection;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public interface RecipeGroup extends IIndexedRegistryNode {
    ItemStack getIcon();
    RecipeCategory getCategory();
    int getLevel();
    float getDuration();
    String getSounds();
    RecipeEntity getEntity(RecipeDirection direction);
    /**
     * Relies only on getEntity, so a direction the group does not offer must make getEntity return
     * null.
     */
    default boolean hasEntity(RecipeDirection direction) {
        return getEntity(direction) != null;
    }
    Collection<RecipeEntity> getEntities();
    ReadOnlyList<Workbench> getWorkbenches();
}
