// Stand-in for Minecraft's StringUtils: string checks.
package net.minecraft.util;

public class StringUtils {
    public static boolean func_151246_b(String text) {
        return text == null || text.isEmpty();
    }
}
