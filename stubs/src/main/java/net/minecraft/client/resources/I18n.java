// Stand-in for Minecraft's I18n: client-side translation (through the loaded language table).
package net.minecraft.client.resources;

import net.minecraft.util.StatCollector;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return StatCollector.func_74837_a(key, args);
    }
}
