// Stand-in for Minecraft's BaseAttributeMap: an entity's attribute instances by attribute and by name.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAttributeMap {
    protected final Map field_111154_a = new HashMap();
    /**
     * Case-sensitive here; Minecraft's name map lowercases names.
     */
    protected final Map field_111153_b = new HashMap();

    public IAttributeInstance func_111151_a(IAttribute attribute) {
        return (IAttributeInstance) field_111154_a.get(attribute);
    }

    public IAttributeInstance func_111152_a(String name) {
        return (IAttributeInstance) field_111153_b.get(name);
    }

    public abstract IAttributeInstance func_111150_b(IAttribute attribute);

    public void func_111149_a(ModifiableAttributeInstance instance) {
    }
}
