/*
 * Defines artifact equipment items that carry modifiers, effects and description lines for the
 * IEquipment contract and can be tied to an EquipmentSet. Instances come from Builder.build, which
 * creates the item through Proxy from the name and then sets durability and the three lists on it.
 * The constructor alone leaves those lists null.
 */
package org.zalvetro.stalker.core.common.item;

import java.util.Optional;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentModifier;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentSet;
import org.zalvetro.stalker.core.common.entity.equipment.IEquipment;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public class ItemArtifact extends Item implements IEquipment {

    /**
     * Unset values fall back to a null name, 0 durability and empty lists.
     */
    public static class Builder {

        private String name;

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

        public ItemArtifact build() throws Exception {
            // Proxy is handed the single String parameter type and the name, which matches the
            // protected constructor.
            ItemArtifact item = Proxy.<ItemArtifact>getInstance(ItemArtifact.class, new Class[] { String.class }, new Object[] { name });
            item.func_77656_e(durability);
            item.modifiers = modifiers;
            item.effects = effects;
            item.desc = desc;
            return item;
        }

    }

    public static Builder builder() {
        return new Builder();
    }

    private ReadOnlyList<EquipmentModifier> modifiers;

    private ReadOnlyList<EffectData> effects;

    private ReadOnlyList<String> desc;

    private final String name;

    private Optional<EquipmentSet> equipmentSet = Optional.empty();

    /**
     * The name is kept for getName and also forms the key passed to func_77655_b, e.g. "x" gives
     * "equipment.artifact.x".
     */
    protected ItemArtifact(String name) {
        this.name = name;
        this.func_77655_b("equipment.artifact." + name);
        this.func_77625_d(1);
    }

    public String getName() {
        return name;
    }

    /**
     * Left empty: no damage is applied to artifact stacks through this path.
     */
    @Override
    public void damageItem(ItemStack itemStack, IAspect aspect, float damage, EntityLivingBase entity) {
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

    @Override
    public Optional<EquipmentSet> getEquipmentSet() {
        return equipmentSet;
    }

    /**
     * A null set clears membership, leaving an empty Optional rather than null.
     */
    @Override
    public void setEquipmentSet(EquipmentSet set) {
        this.equipmentSet = Optional.ofNullable(set);
    }
}
