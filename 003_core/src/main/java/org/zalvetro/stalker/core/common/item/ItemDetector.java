/*
 * Registers a single detector item whose variants come from the Type enum, chosen by the int from
 * func_77960_j. Each variant has its own radius and its own name key. register also hands the item
 * to SlotAccessor.HOTBAR_FLASHLIGHT.
 */
package org.zalvetro.stalker.core.common.item;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.slot.SlotAccessor;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemDetector extends Item {

    public static enum Type {

        ECHO(48d),

        BEAR(48d),

        VELES(64d),

        SVAROG(96d);

        private final double radius;

        private Type(double radius) {
            this.radius = radius;
        }

        public double getRadius() {
            return radius;
        }

        /**
         * Matches names ignoring case and returns null when none match.
         */
        public static Type from(String name) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }

        public static Type from(ItemStack stack) {
            return from(stack.func_77960_j());
        }

        /**
         * Values at or past the count fall back to ECHO, so meta 9 gives ECHO. Negative values are
         * used as they are and throw ArrayIndexOutOfBoundsException.
         */
        public static Type from(int meta) {
            return values()[meta >= values().length ? 0 : meta];
        }
    }

    private static ItemDetector instance = null;

    public static ItemDetector getInstance() {
        return instance;
    }

    /**
     * Runs its body once; later calls keep the first instance.
     */
    public static void register() throws Exception {
        if (instance == null) {
            instance = Proxy.getInstance(ItemDetector.class);
            GameRegistry.registerItem(instance, "detector");
            SlotAccessor.HOTBAR_FLASHLIGHT.register(instance);
        }
    }

    public ItemDetector() {
        this.func_77625_d(1);
        this.func_77627_a(true);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Example: meta 2 gives "item.detector.veles".
        return "item.detector." + Type.from(stack).name().toLowerCase(Locale.ROOT);
    }
}
