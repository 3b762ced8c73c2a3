// Stand-in for Minecraft's ModifiableAttributeInstance: keeps the modifiers and computes the value from them.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final BaseAttributeMap map;
    private final IAttribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();
    private double base;

    public ModifiableAttributeInstance(BaseAttributeMap map, IAttribute attribute) {
        this.map = map;
        this.attribute = attribute;
        this.base = attribute.func_111110_b();
    }

    public IAttribute func_111123_a() {
        return attribute;
    }

    public Collection func_111122_c() {
        return new ArrayList<AttributeModifier>(modifiers.values());
    }

    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    public void func_111124_b(AttributeModifier modifier) {
        modifiers.remove(modifier.func_111167_a());
    }

    public double func_111126_e() {
        // Computed afresh on each call; Minecraft caches this value, recomputes it only after a
        // change and tells the attribute map, which this stub never does.
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 0) {
                value += m.func_111164_d();
            }
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 1) {
                result += value * m.func_111164_d();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 2) {
                result *= 1.0D + m.func_111164_d();
            }
        }
        return attribute.func_111109_a(result);
    }
}
