// Stand-in for Minecraft's StatCollector: translation through the names registered for en_US; unknown keys stay as they are.
package net.minecraft.util;

import cpw.mods.fml.common.registry.LanguageRegistry;

public class StatCollector {
    public static String func_74838_a(String key) {
        String value = LanguageRegistry.instance().getStringLocalization(key, "en_US");
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        return String.format(func_74838_a(key), args);
    }
}
