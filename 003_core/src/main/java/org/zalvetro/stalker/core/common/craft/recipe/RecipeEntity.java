/*
 * Describes one recipe variant: the group it belongs to, its direction, and the materials on each
 * side.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

import org.zalvetro.stalker.core.common.craft.CraftMaterial;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public interface RecipeEntity {
    RecipeGroup getGroup();
    RecipeDirection getDirection();
    ReadOnlyList<CraftMaterial> getMaterials(RecipeSide side);
}
