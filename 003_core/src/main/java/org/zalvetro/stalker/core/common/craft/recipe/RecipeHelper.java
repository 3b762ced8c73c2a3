/*
 * Rolls chances and derives success chances from how far a recipe's level exceeds a research
 * level. All randomness here comes from one shared Random.
 */
package org.zalvetro.stalker.core.common.craft.recipe;

import java.util.Random;

public final class RecipeHelper {
    /**
     * Shared by every caller of both getRandom methods.
     */
    private static final Random random = new Random();
    /**
     * Holds 43 entries. Entry i is the chance when the recipe level is i + 1 above the research
     * level.
     */
    private static final float[] decrements = {0.90f, 0.85f, 0.81f, 0.77f, 0.73f, 0.70f, 0.67f, 0.64f, 0.61f, 0.58f,
                                               0.55f, 0.52f, 0.50f, 0.48f, 0.46f, 0.44f, 0.42f, 0.40f, 0.38f, 0.36f,
                                               0.34f, 0.32f, 0.30f, 0.28f, 0.26f, 0.24f, 0.22f, 0.20f, 0.19f, 0.18f,
                                               0.17f, 0.16f, 0.15f, 0.14f, 0.13f, 0.12f, 0.11f, 0.10f, 0.09f, 0.08f,
                                               0.07f, 0.06f, 0.05f};

    public static Random getRandom() {
        return random;
    }

    public static boolean getRandom(float chance) {
        // Chances at or below 0 never succeed and chances at or above 1 always succeed, without
        // drawing a number.
        if(chance <= 0.0f) return false;
        if(chance >= 1.0f) return true;

        // nextFloat lies in [0, 1), so 0.3 succeeds when the draw is at most 0.3.
        return getRandom().nextFloat() <= chance;
    }

    public static float getChanceOf(RecipeGroup recipe, int researchLevel) {
        int diff = recipe.getLevel() - researchLevel;
        // With level 5 and research 2, diff is 3 and the chance is decrements[2] = 0.81. A diff of
        // 0 or less gives 1.0, a diff of 43 gives 0.05, and a diff of 44 or more gives 0.
        return diff > 0 ? (diff > decrements.length ? 0f : decrements[diff - 1]) : 1.0f;
    }

    private RecipeHelper() { }
}
