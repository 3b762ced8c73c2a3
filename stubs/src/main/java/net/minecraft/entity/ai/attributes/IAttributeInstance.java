// Stand-in for Minecraft's IAttributeInstance: an attribute's base value and modifiers on one entity.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.UUID;

public interface IAttributeInstance {
    IAttribute func_111123_a();

    Collection func_111122_c();

    AttributeModifier func_111127_a(UUID id);

    void func_111121_a(AttributeModifier modifier);

    void func_111124_b(AttributeModifier modifier);

    double func_111126_e();
}
