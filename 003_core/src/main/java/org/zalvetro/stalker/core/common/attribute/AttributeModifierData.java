/*
 * Pairs one attribute with one modifier so the modifier can be added to, or taken off, the
 * matching instance in the map that PlayerAttributeStorage returns for an entity.
 */
package org.zalvetro.stalker.core.common.attribute;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

public class AttributeModifierData {

    private final IAttribute attribute;
    private final AttributeModifier modifier;

    public AttributeModifierData(IAttribute attribute, AttributeModifier modifier) {
        this.attribute = attribute;
        this.modifier = modifier;
    }

    public IAttribute getAttribute() {
        return attribute;
    }

    public AttributeModifier getModifier() {
        return modifier;
    }

    public void apply(EntityLivingBase entity) {
        // Watchable attributes are synced from the server, so the client leaves them alone
        if(entity.field_70170_p.field_72995_K && this.attribute.func_111111_c()) return;

        // Relies on the storage returning a map for the entity; the base PlayerAttributeStorage
        // returns null.
        PlayerAttributeStorage.getInstance().getPlayerAttributes(entity).
                func_111151_a(this.attribute).func_111121_a(this.modifier);
    }

    public void remove(EntityLivingBase entity) {
        IAttributeInstance attributeInstance = PlayerAttributeStorage.getInstance().getPlayerAttributes(entity)
                .func_111151_a(this.attribute);

        // Looks the modifier up by the key from func_111167_a, so a different modifier object with
        // that key still matches, and removing one that was never applied does nothing. Unlike
        // apply, this has no client-side skip.
        AttributeModifier modifier = attributeInstance.func_111127_a(this.modifier.func_111167_a());

        if(modifier != null) {
            attributeInstance.func_111124_b(modifier);
        }
    }
}
