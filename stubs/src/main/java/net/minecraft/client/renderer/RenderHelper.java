// Stand-in for Minecraft's RenderHelper: switches the item lighting (no GL context: nothing to switch).
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() {
    }

    public static void func_74519_b() {
    }

    public static void func_74520_c() {
    }
}
