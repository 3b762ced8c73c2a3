// Stand-in for FML's LanguageRegistry: localized names per language, keyed by the object's unlocalized name.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class LanguageRegistry {
    private static final LanguageRegistry INSTANCE = new LanguageRegistry();

    private final Map<String, Map<String, String>> languages = new HashMap<String, Map<String, String>>();

    public static LanguageRegistry instance() {
        return INSTANCE;
    }

    public void addStringLocalization(String key, String lang, String value) {
        languages.computeIfAbsent(lang, l -> new HashMap<String, String>()).put(key, value);
    }

    public String getStringLocalization(String key, String lang) {
        Map<String, String> table = languages.get(lang);
        // A missing language or key gives null here; FML returns an empty string instead.
        return table == null ? null : table.get(key);
    }

    public void addNameForObject(Object object, String lang, String name) {
        String key;
        if (object instanceof ItemStack) {
            ItemStack stack = (ItemStack) object;
            key = stack.func_77973_b().func_77667_c(stack);
        } else if (object instanceof Item) {
            key = ((Item) object).func_77658_a();
        } else if (object instanceof Block) {
            key = ((Block) object).func_149739_a();
        } else {
            throw new IllegalArgumentException("Illegal object for naming " + object);
        }
        addStringLocalization(key + ".name", lang, name);
    }
}
