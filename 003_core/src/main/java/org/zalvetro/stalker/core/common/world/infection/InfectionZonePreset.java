/*
 * Loads named infection zone presets from presets.scfg into a static registry, one preset per
 * entry under each infection type's section. Each preset keeps its name, owning type, infect
 * factor and sound pitch in a DataManager keyed by a private DataRegistry. init must run after the
 * infection types are registered, because it walks their registry. Names are lower-cased at
 * registration and again in get, so lookups by name ignore case.
 */
package org.zalvetro.stalker.core.common.world.infection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;

public class InfectionZonePreset implements IRegistryNode {
    private static final DataRegistry DATA_REGISTRY = new DataRegistry();
    public static final DataObjectKey<String> NAME;
    public static final DataObjectKey<InfectionType> TYPE;
    public static final DataObjectKey<Float> INFECT_FACTOR;
    public static final DataObjectKey<Float> SOUND_PITCH;



    private static final DefaultRegistry<InfectionZonePreset> REGISTRY = new DefaultRegistry<InfectionZonePreset>() {
        // Matches the lower-case names written by init, so "RADIATION:Weak" and "radiation:weak"
        // find the same preset; Locale.ROOT keeps the mapping independent of the default locale.
        @Override
        public InfectionZonePreset get(String name) {
            return super.get(name.toLowerCase(Locale.ROOT));
        }
    };

    public static IRegistry<InfectionZonePreset> getRegistry() {
        return REGISTRY;
    }



    public static void init() throws Exception {
        StalkerCoreMod.getLogger().info("Loading infection zone presets...");
        JsonObject doc = new StreamConfigReader().read(
                StalkerCoreMod.getConfigFile("common/world/infection", "presets.scfg")
        ).getAsJsonObject();

        for (InfectionType type : InfectionTypes.getRegistry()) {
            JsonObject typeObj = doc.getAsJsonObject(type.getRegistryName());
            // A type without a section simply gets no presets.
            if (typeObj == null) continue;
            for (Map.Entry<String, JsonElement> entry : typeObj.entrySet()) {
                JsonObject presetObj = entry.getValue().getAsJsonObject();
                // Names take the form type:key; for example, key Weak under RADIATION becomes
                // "radiation:weak". infect-factor and sound-pitch must both be present, or get
                // returns null and the float read fails.
                REGISTRY.register(new InfectionZonePreset()
                        .set(NAME, (type.getRegistryName() + ":" + entry.getKey()).toLowerCase(Locale.ROOT))
                        .set(TYPE, type)
                        .set(INFECT_FACTOR, presetObj.get("infect-factor").getAsFloat())
                        .set(SOUND_PITCH, presetObj.get("sound-pitch").getAsFloat()));
            }
        }
    }



    private final DataManager dataManager = DataManager.from(DATA_REGISTRY);

    private InfectionZonePreset() {}

    @Override
    public String getRegistryName() {
        return get(NAME);
    }



    public <T> T get(DataObjectKey<T> key) {
        return dataManager.get(key);
    }

    public <T> InfectionZonePreset set(DataObjectKey<T> key, T value) {
        dataManager.set(key, value);
        return this;
    }

    static {
        NAME = DATA_REGISTRY.register("NAME", IDataObject.ofNull());
        TYPE = DATA_REGISTRY.register("EMISSION", IDataObject.ofNull());
        // INFECT_FACTOR defaults to 0 and SOUND_PITCH to 1 until init sets them.
        INFECT_FACTOR = DATA_REGISTRY.register("INFECT_FACTOR", IDataObject.of(0f));
        SOUND_PITCH = DATA_REGISTRY.register("SOUND_PITCH", IDataObject.of(1f));
    }
}
