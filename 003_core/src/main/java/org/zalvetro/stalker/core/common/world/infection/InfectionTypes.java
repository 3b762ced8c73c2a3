/*
 * Registers the fixed set of infection types and later loads their tuning from base.scfg. Static
 * initialisation builds each type as a DefaultInfectionType through chained name, aspect and color
 * calls. Each instance takes its registry id from the registry size at construction, so
 * declaration order decides the ids and therefore the InfectionBoard array slots. init must run
 * after class loading: for every registered type it reads threshold, reduction and a
 * damage-factory table, then stores them in the type's data.
 */
package org.zalvetro.stalker.core.common.world.infection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;

public final class InfectionTypes {
    private static final DefaultIndexedRegistry<InfectionType> REGISTRY = new DefaultIndexedRegistry<>();

    public static IIndexedRegistry<InfectionType> getRegistry() {
        return REGISTRY;
    }







    /**
     * Fields initialise top to bottom, so if register adds one entry each time, the ids run 0 to 4
     * in the order RADIATION, PSIONIC, CHEMICAL, THERMAL, VOID.
     */
    public static final InfectionType RADIATION = REGISTRY.register(new DefaultInfectionType()
            .name("RADIATION")
            .aspect(Aspects.RADIATION)
            .color(1f, 0f, 0f));
    public static final InfectionType PSIONIC = REGISTRY.register(new DefaultInfectionType()
            .name("PSIONIC")
            .aspect(Aspects.PSIONIC)
            .color(0f, 0f, 1f));
    public static final InfectionType CHEMICAL = REGISTRY.register(new DefaultInfectionType()
            .name("CHEMICAL")
            .aspect(Aspects.CHEMICAL)
            .color(0f, 1f, 0f));
    public static final InfectionType THERMAL = REGISTRY.register(new DefaultInfectionType()
            .name("THERMAL")
            .aspect(Aspects.FIRE)
            .color(1f, 0.4f, 0f));
    /**
     * VOID carries no aspect, so its ASPECT stays null.
     */
    public static final InfectionType VOID = REGISTRY.register(new DefaultInfectionType()
            .name("VOID")
            .aspect(null)
            .color(0.45f, 0.45f, 0.45f));



    public static void init() throws Exception {
        StalkerCoreMod.getLogger().info("Loading infection base properties...");
        JsonObject doc = new StreamConfigReader().read(
                StalkerCoreMod.getConfigFile("common/world/infection", "base.scfg")
        ).getAsJsonObject();

        for (InfectionType type : REGISTRY) {
            // Every registered type needs an object keyed by its registry name. A missing one
            // yields null here, and reading its fields then fails.
            JsonObject obj = doc.getAsJsonObject(type.getRegistryName());

            type.set(InfectionTypeData.THRESHOLD, obj.get("threshold").getAsFloat());
            type.set(InfectionTypeData.REDUCTION, obj.get("reduction").getAsFloat());

            InfectionDamageFactory.Builder builder = InfectionDamageFactory.builder();
            // prev starts at 0, so negative thresholds are rejected and keys must be
            // non-decreasing in the config's entry order, which the early break in getDamage
            // relies on.
            float prev = 0f;
            for (Map.Entry<String, JsonElement> entry : obj.getAsJsonObject("damage-factory").entrySet()) {
                // Keys are threshold strings such as "0.5"; a non-numeric key throws
                // NumberFormatException.
                float threshold = Float.parseFloat(entry.getKey());
                if (threshold < prev) throw new IllegalArgumentException("Wrong damage-factory sequence of <" + type.getRegistryName() + ">");
                builder.append(threshold, entry.getValue().getAsFloat());
                prev = threshold;
            }
            type.set(InfectionTypeData.DAMAGE_FACTORY, builder.build());
        }
    }







    private static class DefaultInfectionType extends InfectionType {
        private String name;
        /**
         * Evaluated at construction, before register adds this instance, so each type gets the
         * count of types registered before it.
         */
        private final int id = REGISTRY.size();
        private final DataManager dataManager = DataManager.from(InfectionTypeData.REGISTRY);

        @Override
        public String getRegistryName() {
            return name;
        }

        @Override
        public int getRegistryId() {
            return id;
        }

        @Override
        public <T> T get(DataObjectKey<T> key) {
            return dataManager.get(key);
        }

        @Override
        public <T> InfectionType set(DataObjectKey<T> key, T value) {
            dataManager.set(key, value);
            return this;
        }



        private DefaultInfectionType name(String name) {
            this.name = name;
            return this;
        }

        private DefaultInfectionType aspect(IAspect aspect) {
            this.set(InfectionTypeData.ASPECT, aspect);
            return this;
        }

        private DefaultInfectionType color(float red, float green, float blue) {
            this.set(InfectionTypeData.BORDER_COLOR, new BorderColor(red, green, blue));
            return this;
        }
    }
}
