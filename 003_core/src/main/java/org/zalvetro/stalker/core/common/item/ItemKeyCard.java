/*
 * Loads key card items from a config file, creating and registering one item for each top-level
 * key with its description list, and makes sure a UNIVERSAL card exists afterwards. Each card is
 * entered both in this class's own DefaultRegistry and in GameRegistry, under "keycard_" plus the
 * lowercased name. getUniversal returns null until load has run.
 */
package org.zalvetro.stalker.core.common.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import net.minecraft.item.Item;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;

public class ItemKeyCard extends Item implements IRegistryNode {

    public static ItemKeyCard UNIVERSAL;

    private static final DefaultRegistry<ItemKeyCard> REGISTRY = new DefaultRegistry<>();

    public static IRegistry<ItemKeyCard> getRegistry(){
        return REGISTRY;
    }

    public static ItemKeyCard getUniversal(){
        return UNIVERSAL;
    }

    public static void load() throws Exception{
        StalkerCoreMod.getLogger().info("Loading key cards...");
        File file = StalkerCoreMod.getConfigFile("common/items", "keycards.scfg");
        // A missing file is not an error; in that case only the UNIVERSAL fallback below is
        // created.
        if (file.exists() && file.isFile()){
            JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : doc.entrySet()){
                // Keys are uppercased, so "universal" in the file becomes "UNIVERSAL" and matches
                // the lookup below; each value must be a JSON array.
                register(entry.getKey().toUpperCase(Locale.ROOT), JSONDeserializer.DESCRIPTION.deserialize(entry.getValue().getAsJsonArray()));
            }
        }
        UNIVERSAL = REGISTRY.get("UNIVERSAL");
        // Reached when the file had no UNIVERSAL entry or did not exist; the description is then
        // deserialized from null.
        if (UNIVERSAL == null){
            UNIVERSAL = register("UNIVERSAL", JSONDeserializer.DESCRIPTION.deserialize(null));
        }
    }

    private static ItemKeyCard register(String name, ReadOnlyList<String> desc) throws Exception{
        ItemKeyCard item = Proxy.getInstance(ItemKeyCard.class, new Class[]{String.class}, new Object[]{name});
        item.desc = desc;
        REGISTRY.register(item);
        // The name is lowercased here, so "UNIVERSAL" is registered as "keycard_universal".
        GameRegistry.registerItem(item, "keycard_" + name.toLowerCase(Locale.ROOT));
        return item;
    }

    private final String name;
    private ReadOnlyList<String> desc;

    /**
     * The name is kept exactly as given (uppercased by load) for getRegistryName, while its
     * lowercased form builds the "tool.keycard." key.
     */
    public ItemKeyCard(String name){
        this.name = name;
        func_77625_d(1);
        func_77627_a(false);
        func_77655_b("tool.keycard." + name.toLowerCase(Locale.ROOT));
    }

    public ReadOnlyList<String> getDesc(){
        return desc;
    }

    @Override
    public String getRegistryName(){
        return name;
    }
}
