/*
 * Lists the workbench kinds a recipe can require and turns them into localized names through
 * translation keys.
 */
package org.zalvetro.stalker.core.common.craft;

import java.util.Locale;

import net.minecraft.util.StatCollector;

public enum Workbench {

    ENGINEERING,
    SCIENTIFIC,
    COOKING;

    public static String getTranslatedName(Workbench workbench) {
        // The key is "workbench." plus the lowercased name, or workbench.default for null, so
        // COOKING looks up workbench.cooking.
        return StatCollector.func_74838_a("workbench." + (workbench == null ? "default" : workbench.name().toLowerCase(Locale.ROOT)));
    }

}
