/*
 * Registers four light sources when the class loads and fills in their stats from a config file
 * when init runs. Each source starts with built-in defaults. Init reads one JSON object per
 * source, keyed by the upper-cased registry name, and overwrites only the keys present, clamping
 * each value into range. Batteries are not built during init: a factory is registered under a
 * per-source name and sets the battery only when its build method runs later, so getBattery
 * returns null until then.
 */
package org.zalvetro.stalker.core.common.entity.lightning;

import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;

public final class LightningSources {
    
    /**
     * Mutable holder whose setters are called here only from init. Its defaults are durability
     * 10000, cost 1 and range 80.0.
     */
    private static class DefaultLightningSource implements ILightningSource {
        
        private static final int MAX_DURABILITY = 10 * 1000;
        private static final double MAX_RANGE = 80.0;
        
        private final String name;
        private final int id;
        
        private int durability = MAX_DURABILITY;
        private int cost = 1;
        private double range = MAX_RANGE;
        
        private ItemStack battery;
        
        public DefaultLightningSource(String name) {
            this.name = name;
            // The id is the registry size at construction, taken before register is called for
            // this entry, so ids depend on the declaration order of the constants below.
            this.id = REGISTRY.size();
        }
        
        @Override
        public int getDurability() {
            return durability;
        }
        
        protected DefaultLightningSource setDurability(int durability) {
            // Clamps into 1..10000: a configured 0 becomes 1 and 25000 becomes 10000.
            this.durability = Math.max(1, Math.min(MAX_DURABILITY, durability));
            return this;
        }
        
        @Override
        public int getCost() {
            return cost;
        }
        
        protected DefaultLightningSource setCost(int cost) {
            // Cost shares the durability ceiling, so it also lands in 1..10000; a negative value
            // becomes 1.
            this.cost = Math.max(1, Math.min(MAX_DURABILITY, cost));
            return this;
        }
        
        @Override
        public double getRange() {
            return range;
        }
        
        protected DefaultLightningSource setRange(double range) {
            // Clamps into 1.0..80.0, so 120.5 becomes 80.0 and 0.25 becomes 1.0.
            this.range = Math.max(1.0, Math.min(MAX_RANGE, range));
            return this;
        }
        
        @Override
        public ItemStack getBattery() {
            // Stays null when the config has no battery entry, or until the factory registered in
            // init has run its build.
            if (battery == null) return null;
            return battery.func_77946_l();
        }
        
        protected DefaultLightningSource setBattery(ItemStack stack) {
            this.battery = stack;
            return this;
        }
        
        @Override
        public String getRegistryName() {
            return name;
        }
        
        @Override
        public int getRegistryId() {
            return id;
        }
        
    }
    
    /**
     * Must be declared before the constants, because static fields initialise in text order and
     * each constant calls register and reads size through its constructor.
     */
    private static final DefaultIndexedRegistry<ILightningSource> REGISTRY = new DefaultIndexedRegistry<ILightningSource>();
    
    public static final ILightningSource FLASHLIGHT = REGISTRY.register(new DefaultLightningSource("FLASHLIGHT"));
    public static final ILightningSource NIGHTVISION = REGISTRY.register(new DefaultLightningSource("NIGHTVISION"));
    public static final ILightningSource NIGHTVISION2 = REGISTRY.register(new DefaultLightningSource("NIGHTVISION2"));
    public static final ILightningSource CAT_EYE = REGISTRY.register(new DefaultLightningSource("CAT_EYE"));
    
    public static IIndexedRegistry<ILightningSource> getRegistry() {
        return REGISTRY;
    }
    
    public static void init() throws Exception {
        StalkerCoreMod.getLogger().info("Loading lightning sources...");
        // Gson's getAsJsonObject throws if the parsed root is not a JSON object, which aborts
        // init.
        JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items", "lightnings.scfg")).getAsJsonObject();
        for (ILightningSource type : REGISTRY) {
            // The cast relies on every entry in REGISTRY being a DefaultLightningSource, which
            // holds for the four registered here.
            final DefaultLightningSource target = (DefaultLightningSource) type;
            JsonObject obj = doc.getAsJsonObject(type.getRegistryName().toUpperCase(Locale.ROOT));
            // A missing section aborts init, so every registered source needs an entry in the
            // file, even an empty object that keeps all defaults.
            if (obj == null) {
                throw new IllegalStateException("Lightning source <" + type.getRegistryName().toUpperCase(Locale.ROOT) + "> is not defined");
            }
            // durability
            if (obj.has("durability")) {
                target.setDurability(obj.get("durability").getAsInt());
            }
            // cost
            if (obj.has("cost")) {
                target.setCost(obj.get("cost").getAsInt());
            }
            // range
            if (obj.has("range")) {
                target.setRange(obj.get("range").getAsDouble());
            }
            // battery
            if (obj.has("battery")) {
                // The builder is read from JSON now, but the stack is built later. Target and
                // builder are final so the anonymous factory can capture them; FLASHLIGHT, for
                // example, registers as lightning:flashlight:battery.
                final ItemUtil.Builder builder = ItemUtil.builder().from(obj.getAsJsonObject("battery"));
                Proxy.getItemFactory().register("lightning:" + type.getRegistryName().toLowerCase(Locale.ROOT) + ":battery", new ItemUtil.Factory() {
                    @Override
                    public void build() {
                        target.setBattery(builder.build());
                    }
                });
            }
        }
    }
    
    private LightningSources() { }
    
}
