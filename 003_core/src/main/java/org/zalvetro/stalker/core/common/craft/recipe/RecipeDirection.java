/*
 * Names the two directions in which a recipe group can offer an entity.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

public enum RecipeDirection {
    COMMON,
    ASSEMBLE
}
