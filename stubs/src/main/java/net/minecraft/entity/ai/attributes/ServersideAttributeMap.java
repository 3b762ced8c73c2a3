// Stand-in for Minecraft's ServersideAttributeMap: the attribute map a living entity keeps.
package net.minecraft.entity.ai.attributes;

public class ServersideAttributeMap extends BaseAttributeMap {
    public IAttributeInstance func_111150_b(IAttribute attribute) {
        ModifiableAttributeInstance instance = new ModifiableAttributeInstance(this, attribute);
        field_111153_b.put(attribute.func_111108_a(), instance);
        field_111154_a.put(attribute, instance);
        return instance;
    }
}
