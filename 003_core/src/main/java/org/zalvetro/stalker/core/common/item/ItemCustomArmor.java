/*
 * Defines armor items that carry equipment modifiers, effects and description lines like the other
 * IEquipment items, while every armor hook here is flat: the material is built from zeros,
 * getArmorDisplay returns 0, damageArmor and damageItem do nothing, and getProperties hands back
 * one shared ArmorProperties. Builder creates each item through Proxy from a name and an
 * ArmorType, then sets durability and the lists. ArmorType picks the slot index passed to the
 * ItemArmor constructor.
 */
package org.zalvetro.stalker.core.common.item;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.ISpecialArmor;
import net.minecraftforge.common.util.EnumHelper;

import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentModifier;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentSet;
import org.zalvetro.stalker.core.common.entity.equipment.IEquipment;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public class ItemCustomArmor extends ItemArmor implements ISpecialArmor, IEquipment {

    public static class Builder {

        private String name;

        private ArmorType slot;

        private int durability;

        private ReadOnlyList<EquipmentModifier> modifiers = ReadOnlyList.empty();

        private ReadOnlyList<EffectData> effects = ReadOnlyList.empty();

        private ReadOnlyList<String> desc = ReadOnlyList.empty();

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder slot(ArmorType slot) {
            this.slot = slot;
            return this;
        }

        public Builder durability(int durability) {
            this.durability = durability;
            return this;
        }

        public Builder modifiers(ReadOnlyList<EquipmentModifier> modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        public Builder effects(ReadOnlyList<EffectData> effects) {
            this.effects = effects;
            return this;
        }

        public Builder desc(ReadOnlyList<String> desc) {
            this.desc = desc;
            return this;
        }

        public ItemCustomArmor build() throws Exception {
            // slot must be set: the constructor calls getSlotIndex on it, so a null ArmorType
            // throws NullPointerException.
            ItemCustomArmor item = Proxy.<ItemCustomArmor>getInstance(ItemCustomArmor.class, new Class[] { String.class, ArmorType.class }, new Object[] { name, slot });
            item.func_77656_e(durability);
            item.modifiers = modifiers;
            item.effects = effects;
            item.desc = desc;
            return item;
        }
    }

    /**
     * Shared by every instance and registered once when the class initializes, with zero for each
     * numeric value.
     */
    private static ArmorMaterial MATERIAL = EnumHelper.addArmorMaterial("STALKER_CUSTOM", 0, new int[] { 0, 0, 0, 0 }, 0);

    /**
     * Returned for every hit, slot and damage source, so all calls share this one object.
     */
    private static ArmorProperties PROPERTIES = new ArmorProperties(0, 1, 0);

    /**
     * Only two slot indices are used: 0 for HELMET and 1 for ARMORSET.
     */
    public static enum ArmorType {

        HELMET(0),

        ARMORSET(1);

        private final int slotIndex;

        private ArmorType(final int slotIndex) {
            this.slotIndex = slotIndex;
        }

        public int getSlotIndex() {
            return slotIndex;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private ReadOnlyList<EquipmentModifier> modifiers;

    private ReadOnlyList<EffectData> effects;

    private ReadOnlyList<String> desc;

    private String name;

    private Optional<EquipmentSet> equipmentSet = Optional.empty();

    private final ArmorType type;

    protected ItemCustomArmor(String name, ArmorType type) {
        // The third argument selects the armor slot from ArmorType; the second is fixed at 0.
        super(MATERIAL, 0, type.getSlotIndex());
        this.name = name;
        this.type = type;
        // Key example: ARMORSET with name "x" gives "equipment.armorset.x". Locale.ROOT keeps the
        // lower-casing the same under any default locale.
        this.func_77655_b("equipment." + this.type.name().toLowerCase(Locale.ROOT) + "." + name);
    }

    public String getName() {
        return this.name;
    }

    public ArmorType getType() {
        return type;
    }

    @Override
    public ReadOnlyList<EquipmentModifier> getModifiers() {
        return modifiers;
    }

    @Override
    public ReadOnlyList<EffectData> getEffects() {
        return effects;
    }

    public ReadOnlyList<String> getDesc() {
        return desc;
    }

    /**
     * Does nothing, so IEquipment damage leaves the stack as it is.
     */
    @Override
    public void damageItem(ItemStack itemStack, IAspect aspect, float damage, EntityLivingBase entity) {
    }

    @Override
    public ArmorProperties getProperties(EntityLivingBase player, ItemStack armor, DamageSource source, double damage, int slot) {
        return PROPERTIES;
    }

    @Override
    public int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot) {
        return 0;
    }

    /**
     * Empty as well, so the ISpecialArmor damage call does not change the stack either.
     */
    @Override
    public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
    }

    @Override
    public Optional<EquipmentSet> getEquipmentSet() {
        return equipmentSet;
    }

    /**
     * Null clears the set to an empty Optional.
     */
    @Override
    public void setEquipmentSet(EquipmentSet set) {
        this.equipmentSet = Optional.ofNullable(set);
    }
}
