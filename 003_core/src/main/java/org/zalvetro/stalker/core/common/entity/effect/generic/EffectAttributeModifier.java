/*
 * Effect that adds an AttributeModifier to an entity attribute while it is active and removes it
 * on finish. The modifier is not stored. It is rebuilt from the active effect each time, taking
 * its UUID and name from the effect source and its amount from the effect strength, so onStart and
 * onFinish produce matching modifiers for the same source. The attribute and the operation are set
 * through chained setters before the effect runs.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributeStorage;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;

public class EffectAttributeModifier extends Effect {

    private IAttribute attribute;
    /**
     * Must be set before onStart or onFinish, because createModifier reads its ordinal.
     */
    private AttributeOperation modifierOperation;
    /**
     * When true the modifier amount is negated, and once set it cannot be cleared.
     */
    private boolean modifierReverse;

    public IAttribute getAttribute() {

        return attribute;
    }

    public EffectAttributeModifier setAttribute(IAttribute attribute) {
        this.attribute = attribute;
        return this;
    }

    public AttributeOperation getModifierOperation() {
        return modifierOperation;
    }

    public boolean isModifierReverse() {
        return modifierReverse;
    }

    public EffectAttributeModifier setOperation(AttributeOperation operation) {
        modifierOperation = operation;
        return this;
    }

    public EffectAttributeModifier setGenerator(AttributeOperation operation) {

        return this;
    }

    public EffectAttributeModifier setReverse() {
        modifierReverse = true;
        return this;
    }

    @Override
    public void onStart(EntityLivingBase entity, ActiveEffect effect) {
        AttributeModifier modifier = createModifier(effect);
        // The instance comes from PlayerAttributeStorage's attribute map for this entity. A null
        // instance means that attribute is absent there, and then the effect does nothing.
        IAttributeInstance instance = PlayerAttributeStorage.getInstance().getPlayerAttributes(entity).func_111151_a(getAttribute());
        if (instance != null) {
            instance.func_111124_b(modifier);
            instance.func_111121_a(modifier);
        }
    }

    @Override
    public void onFinish(EntityLivingBase entity, ActiveEffect effect, boolean natural) {
        // Rebuilding the modifier here gives the same UUID as onStart did for the same source, so
        // nothing has to be kept between the two calls.
        AttributeModifier modifier = createModifier(effect);
        IAttributeInstance instance = PlayerAttributeStorage.getInstance().getPlayerAttributes(entity).func_111151_a(getAttribute());
        if (instance != null) {
            instance.func_111124_b(modifier);
        }
    }

    private AttributeModifier createModifier(ActiveEffect effect) {

        // With strength 0.5 and reverse set, the amount is -0.5.
        double value = isModifierReverse() ? -effect.getStrength() : effect.getStrength();

        EffectSource source = effect.getSource();
        // The UUID's high bits are 1000 plus the holder ordinal and its low bits are the source
        // index, so it never collides with the 998 and 999 high bits that EquipmentWatcher uses.
        // For example, holder ordinal 2 and index 7 give UUID(1002, 7) and a name of the form
        // EFFECT:<holder>:7.
        return new AttributeModifier(
                new UUID(1000 + source.getHolder().ordinal(), (long) source.getIndex()),
                "EFFECT:" + source.getHolder().name() + ":" + source.getIndex(),
                value, modifierOperation.ordinal()
        );
    }
}
