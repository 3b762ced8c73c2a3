/*
 * Defines the fixed set of damage aspects and turns an entity's protection level into a resistance
 * fraction. Each aspect pairs a registry name and index with a player protection attribute. The
 * constants register themselves in a shared indexed registry during class initialization. init
 * must then run to read each aspect's attribute bounds and threshold range from the aspects config
 * file and write them into the attribute and the aspect; until then every threshold stays at 1.0.
 * getResistance(entity) reads a percent level through getAttribute, scales it to a fraction and
 * passes it through the threshold rule.
 */
package org.zalvetro.stalker.core.common.entity.aspect;

import com.google.gson.JsonObject;

import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.attribute.FlexibleAttribute;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributeStorage;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;

public final class Aspects {
    /**
     * Declared above the constants on purpose: static initializers run in textual order, so moving
     * this below them would leave it null when the first register call runs.
     */
    private static final DefaultIndexedRegistry<IAspect> REGISTRY = new DefaultIndexedRegistry<>();

    public static IRegistry<IAspect> getRegistry() {
        return REGISTRY;
    }

    public static final IAspect PHYSICAL = REGISTRY.register(new DefaultAspect("PHYSICAL", (FlexibleAttribute) PlayerAttributes.PROTECTION_PHYSICAL));
    public static final IAspect BULLETPROOF = REGISTRY.register(new DefaultAspect("BULLETPROOF", (FlexibleAttribute) PlayerAttributes.PROTECTION_BULLETPROOF));
    public static final IAspect RADIATION = REGISTRY.register(new DefaultAspect("RADIATION", (FlexibleAttribute) PlayerAttributes.PROTECTION_RADIATION));
    public static final IAspect ELECTRIC = REGISTRY.register(new DefaultAspect("ELECTRIC", (FlexibleAttribute) PlayerAttributes.PROTECTION_ELECTRIC));
    public static final IAspect FIRE = REGISTRY.register(new DefaultAspect("FIRE", (FlexibleAttribute) PlayerAttributes.PROTECTION_FIRE));
    public static final IAspect PSIONIC = REGISTRY.register(new DefaultAspect("PSIONIC", (FlexibleAttribute) PlayerAttributes.PROTECTION_PSIONIC));
    public static final IAspect CHEMICAL = REGISTRY.register(new DefaultAspect("CHEMICAL", (FlexibleAttribute) PlayerAttributes.PROTECTION_CHEMICAL));

    /**
     * Every registered aspect needs an entry under its registry name, holding "attribute" and
     * "threshold" objects. A missing entry makes Gson return null and the loop fail with a
     * NullPointerException; bad bounds throw IllegalArgumentException.
     */
    public static void init() throws Exception {
        StalkerCoreMod.getLogger().info("Loading aspects...");

        JsonObject doc = new StreamConfigReader()
                .read(StalkerCoreMod.getConfigFile("common/entity", "aspects.scfg"))
                .getAsJsonObject();

        for (IAspect aspect : REGISTRY) {
            DefaultAspect defaultAspect = (DefaultAspect) aspect;
            JsonObject obj = doc.getAsJsonObject(aspect.getRegistryName());
            loadAttribute(defaultAspect, obj.getAsJsonObject("attribute"));
            loadThreshold(defaultAspect, obj.getAsJsonObject("threshold"));
        }
    }

    private static void loadAttribute(DefaultAspect aspect, JsonObject obj) {
        double def = obj.get("default").getAsDouble();
        double min = obj.get("min").getAsDouble();
        double max = obj.get("max").getAsDouble();

        if (min > max) throw new IllegalArgumentException("[" + aspect.getRegistryName() + "] Minimum attribute value cannot be bigger then maximum");
        // Only the lower bound of the default is checked here.
        if (def < min) throw new IllegalArgumentException("[" + aspect.getRegistryName() + "] Default attribute value cannot be bigger then minimum");

        aspect.getAttribute().setDefaultValue(def);
        aspect.getAttribute().setMinimumValue(min);
        aspect.getAttribute().setMaximumValue(max);
    }

    private static void loadThreshold(DefaultAspect aspect, JsonObject obj) {
        double min = obj.get("min").getAsDouble();
        double max = obj.get("max").getAsDouble();

        if (min > max) throw new IllegalArgumentException("[" + aspect.getRegistryName() + "] Minimum threshold value cannot be bigger then maximum");

        // The config gives thresholds in percent, so min 20 and max 80 are stored as 0.2 and 0.8,
        // on the same scale as the fraction used by getResistance.
        aspect.setThreshold(min * 0.01, max * 0.01);
    }

    private Aspects() {}

    private static class DefaultAspect implements IAspect {
        /**
         * One generator is shared by all aspects.
         */
        private static final Random random = new Random();

        private final String name;
        private final int id;
        private final FlexibleAttribute attribute;
        private double thresholdMin = 1.0;
        private double thresholdMax = 1.0;

        private DefaultAspect(String name, FlexibleAttribute attribute) {
            this.name = name;
            // The id is the registry size taken before register adds this aspect, so ids follow
            // declaration order: PHYSICAL gets 0 and CHEMICAL gets 6.
            this.id = REGISTRY.size();
            this.attribute = attribute;
        }

        @Override
        public String getRegistryName() {
            return name;
        }

        @Override
        public int getRegistryId() {
            return id;
        }

        @Override
        public FlexibleAttribute getAttribute() {
            return attribute;
        }

        @Override
        public double getAttribute(EntityLivingBase entity) {
            BaseAttributeMap attributeMap = PlayerAttributeStorage.getInstance().getPlayerAttributes(entity);

            // An entity with no stored attribute map, or a map with no instance for this
            // attribute, counts as level 0.0 and so gets no resistance.
            if (attributeMap == null) return 0.0;

            IAttributeInstance attributeInstance = attributeMap.func_111151_a(this.getAttribute());

            return attributeInstance != null ? attributeInstance.func_111126_e() : 0.0;
        }

        @Override
        public double getResistance(EntityLivingBase entity) {
            return getResistance(getAttribute(entity) * 0.01);
        }

        @Override
        public double getResistance(double value) {
            // Values up to the minimum threshold, including negative ones, come back unchanged.
            // Values above it are capped at the maximum and then drawn uniformly between the
            // minimum and the capped value. Example: min 0.2, max 0.8, value 0.9 is capped to 0.8;
            // with t = 0.5 the result is 0.5 * 0.2 + 0.5 * 0.8 = 0.5. With the default thresholds
            // of 1.0, anything above 1.0 gives exactly 1.0.
            if (value == 0.0) return 0.0;
            if (value > getMinThreshold()) {
                if (value > getMaxThreshold()) value = getMaxThreshold();

                double t = random.nextDouble();

                value = (1.0 - t) * getMinThreshold() + t * value;
            }

            return value;
        }

        @Override
        public double getMinThreshold() {
            return thresholdMin;
        }

        protected DefaultAspect setMinThreshold(double value) {
            this.thresholdMin = value;
            return this;
        }

        @Override
        public double getMaxThreshold() {
            return thresholdMax;
        }

        protected DefaultAspect setMaxThreshold(double value) {
            this.thresholdMax = value;
            return this;
        }

        /**
         * Sets both bounds at once. The loader checks min <= max before calling this.
         */
        protected DefaultAspect setThreshold(double min, double max) {
            this.thresholdMin = min;
            this.thresholdMax = max;
            return this;
        }
    }
}
