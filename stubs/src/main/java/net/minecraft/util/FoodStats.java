// Stand-in for Minecraft's FoodStats: a player's food level (0 to 20) and saturation.
package net.minecraft.util;

public class FoodStats {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public void func_75122_a(int food, float saturationModifier) {
        // Clamped at 0 here; Minecraft only caps at 20, so negative food can drop below 0 there.
        foodLevel = Math.max(0, Math.min(foodLevel + food, 20));
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }

    public int func_75116_a() {
        return foodLevel;
    }
}
