/*
 * Describes one attribute change carried by equipment or a set: the attribute, an amount with its
 * operation, and whether the amount scales with durability. Instances come only from builder(),
 * whose inner Builder writes straight into the enclosing object and returns that object from
 * build().
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import net.minecraft.entity.ai.attributes.IAttribute;

import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;

public class EquipmentModifier {

    private IAttribute attribute;
    private double value;
    private AttributeOperation operation;
    /**
     * When true, EquipmentWatcher multiplies the value by the item's remaining-durability
     * fraction.
     */
    private boolean scalable;

    public static EquipmentModifier.Builder builder() {
        // Each call makes a fresh modifier, so builders never share state. Calling the same
        // builder again after build changes the modifier already returned.
        return new EquipmentModifier().new Builder();
    }

    private EquipmentModifier() {
    }

    public IAttribute getAttribute() {
        return attribute;
    }

    public double getValue() {
        return value;
    }

    public AttributeOperation getOperation() {
        return operation;
    }

    public boolean isScalable() {
        return scalable;
    }

    public class Builder {

        private Builder() {
        }

        public Builder aspect(IAspect aspect) {
            return attribute(aspect.getAttribute());
        }

        public Builder attribute(IAttribute attribute) {
            EquipmentModifier.this.attribute = attribute;
            return this;
        }

        public Builder value(double value, AttributeOperation operation) {
            EquipmentModifier.this.value = value;
            EquipmentModifier.this.operation = operation;
            return this;
        }

        public Builder scalable(boolean flag) {
            EquipmentModifier.this.scalable = flag;
            return this;
        }

        public EquipmentModifier build() {
            return EquipmentModifier.this;
        }
    }
}
