/*
 * Selects the input or output material list of a recipe entity.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

public enum RecipeSide {
    IN,
    OUT
}
