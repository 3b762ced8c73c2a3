/*
 * Defines a consumable item whose settings (use duration, effects, optional confusion, description
 * lines, sounds and product stacks) are gathered by a Builder and copied onto an instance made
 * through Proxy.getInstance. Product stacks are filled in later by the Runnable-like factory from
 * productFactory, so products stay empty until that factory runs. Right-clicking starts a timed
 * use of useDuration ticks, or finishes at once if the duration is not positive. Finishing takes
 * one from the stack unless the player's capability flag is set, deposits copies of the products
 * into the backpack section in one transaction, and drops any leftover count.
 */
package org.zalvetro.stalker.core.common.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;

import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.IDataRegistry;
import org.zalvetro.stalker.core.common.data.ReadableDataManager;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.equipment.IEffectable;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;

public class ItemConsumables extends Item implements IEffectable {

    /**
     * Sound entries stored under the SOUND_START, SOUND_PROCESS and SOUND_FINISH keys are of this
     * type.
     */
    public static interface ISoundData {

        ResourceLocation getLocation();

        float getVolume();

        float getPitch();

        boolean isRepeatable();

    }

    public static class Builder {

        private String name;

        /**
         * Defaults apply when the matching setter is not called: one item per stack, 20 ticks of
         * use.
         */
        private int stackSize = 1;

        private int useDuration = 20;

        private ReadOnlyList<EffectData> effects = ReadOnlyList.empty();

        private Optional<Double> confusion = Optional.empty();

        private ReadOnlyList<String> desc = ReadOnlyList.empty();

        private DataManager sounds;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder stackSize(int size) {
            this.stackSize = size;
            return this;
        }

        /**
         * Seconds are turned into ticks at 20 per second and rounded, with a floor of 1: 1.5 gives
         * 30, while 0.01 rounds to 0 and is raised to 1.
         */
        public Builder useDuration(float time) {
            this.useDuration = Math.max(1, Math.round(time * 20));
            return this;
        }

        public Builder effects(ReadOnlyList<EffectData> effects) {
            this.effects = effects;
            return this;
        }

        public Builder confusion(double value) {
            this.confusion = Optional.of(value);
            return this;
        }

        public Builder desc(ReadOnlyList<String> desc) {
            this.desc = desc;
            return this;
        }

        public Builder sounds(DataManager sounds) {
            this.sounds = sounds;
            return this;
        }

        /**
         * Name must be set first; it is passed as the single String argument of the protected
         * constructor.
         */
        public ItemConsumables build() throws Exception {
            ItemConsumables item = Proxy.getInstance(ItemConsumables.class, new Class[] { String.class }, new Object[] { name });
            item.useDuration = useDuration;
            item.effects = effects;
            item.confusion = confusion;
            item.desc = desc;
            // Starts empty rather than null so the isEmpty check when use finishes works before
            // any product factory has run.
            item.products = ReadOnlyList.empty();
            // With no sounds given, the item keeps its default manager built from SOUND_REGISTRY.
            if (sounds != null) {
                item.sounds = sounds;
            }
            item.func_77625_d(stackSize);
            return item;
        }

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Product builders are not run here; the returned factory builds one stack per builder when
     * invoked and replaces item.products. An empty list leaves the products as they were.
     */
    public static ItemUtil.Factory productFactory(final ItemConsumables item, final List<ItemUtil.Builder> products) {
        return () -> {
            if (!products.isEmpty()) {
                ItemStack[] stacks = new ItemStack[products.size()];
                for (int i = 0; i < stacks.length; i++) {
                    stacks[i] = products.get(i).build();
                }
                item.products = ReadOnlyList.of(stacks);
            }
        };
    }

    /**
     * Forge's EnumHelper adds a new EnumAction constant when this class loads, and every stack of
     * this item reports it.
     */
    public static final EnumAction ACTION_USE = EnumHelper.addAction("stalker_consumables");

    /**
     * Must be declared before the SOUND_ keys below, since static fields initialise in order and
     * the register calls would otherwise see null.
     */
    private static final DataRegistry SOUND_REGISTRY = new DataRegistry();

    public static IDataRegistry getSoundRegistry() {
        return SOUND_REGISTRY;
    }

    /**
     * Each key is registered with a null data object as its default, so an item without that sound
     * yields that null object.
     */
    public static final DataObjectKey<ISoundData> SOUND_START = SOUND_REGISTRY.register("start", IDataObject.<ISoundData>ofNull());

    public static final DataObjectKey<ISoundData> SOUND_PROCESS = SOUND_REGISTRY.register("process", IDataObject.<ISoundData>ofNull());

    public static final DataObjectKey<ISoundData> SOUND_FINISH = SOUND_REGISTRY.register("finish", IDataObject.<ISoundData>ofNull());

    private int useDuration;

    private ReadOnlyList<EffectData> effects;

    private ReadOnlyList<ItemStack> products;

    private Optional<Double> confusion;

    private ReadOnlyList<String> desc;

    private DataManager sounds = DataManager.from(SOUND_REGISTRY);

    protected ItemConsumables(String name) {
        this.func_77655_b("consumables." + name);
    }

    @Override
    public ReadOnlyList<EffectData> getEffects() {
        return effects;
    }

    public ReadOnlyList<ItemStack> getProducts() {
        return products;
    }

    public Optional<Double> getConfusion() {
        return confusion;
    }

    public ReadOnlyList<String> getDesc() {
        return desc;
    }

    public ReadableDataManager getSounds() {
        return sounds;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // A positive duration begins a held use lasting useDuration ticks; otherwise the finish
        // logic runs immediately.
        if (useDuration > 0) {
            player.func_71008_a(stack, this.func_77626_a(stack));
            return stack;
        }
        return this.func_77654_b(stack, world, player);
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return ACTION_USE;
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return useDuration;
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
        // Nothing is taken or given while this capability flag is set.
        if (!player.field_71075_bZ.field_75098_d) {
            --stack.field_77994_a;
            if (!products.isEmpty()) {
                InventoryTransaction.Builder transaction = InventoryTransaction.builder(player.field_71071_by);
                for (ItemStack s : products) {
                    // The copy keeps the shared product templates from being changed by the
                    // deposit.
                    ItemStack product = s.func_77946_l();
                    transaction.deposit(product, InventoryPlayer.SECTION_BACKPACK);
                    // Whatever count remains on the copy after the deposit is dropped near the
                    // player, only when world.field_72995_K is false.
                    if (product.field_77994_a > 0 && !world.field_72995_K) {
                        player.func_71019_a(product, false);
                    }
                }
                // Deposits are queued in the loop and applied together once every product has been
                // added.
                transaction.build().apply();
            }
        }
        return stack;
    }

}
