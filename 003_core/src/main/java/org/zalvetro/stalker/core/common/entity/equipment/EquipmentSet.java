/*
 * Named group of equipment items that adds its own modifiers and effects once EquipmentWatcher
 * finds all its parts worn together. It is built through an inner Builder that writes into the
 * enclosing instance and returns it from build(). Each field stays null until its builder method
 * runs.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public final class EquipmentSet implements IModifable, IEffectable {

    private String name;
    /**
     * Stored as the array passed in and returned as is. EquipmentWatcher matches each part to a
     * worn item by reference, so a set with more parts than candidate slots is never formed.
     */
    private IEquipment[] parts;
    private ReadOnlyList<EquipmentModifier> modifiers;
    private ReadOnlyList<EffectData> effects;

    public static EquipmentSet.Builder builder() {
        return (new EquipmentSet()).new Builder();
    }

    private EquipmentSet() {}

    public String getName() {
        return name;
    }

    public IEquipment[] getParts() {
        return parts;
    }

    @Override
    public ReadOnlyList<EquipmentModifier> getModifiers() {
        return modifiers;
    }

    @Override
    public ReadOnlyList<EffectData> getEffects() {
        return effects;
    }

    public class Builder {

        private Builder() {}

        public Builder name(String name) {
            EquipmentSet.this.name = name;
            return this;
        }

        public Builder parts(IEquipment... equipments) {
            EquipmentSet.this.parts = equipments;
            return this;
        }

        public Builder effects(ReadOnlyList<EffectData> effects) {
            EquipmentSet.this.effects = effects;
            return this;
        }

        public Builder modifiers(ReadOnlyList<EquipmentModifier> modifiers) {
            EquipmentSet.this.modifiers = modifiers;
            return this;
        }

        public EquipmentSet build() {
            return EquipmentSet.this;
        }

    }


}
