/*
 * Registers its own instance for every ADVANCED attribute at construction. Once bound to a player,
 * it points the DEFAULTS entries at that player's own instances, so one lookup reaches both kinds.
 * Registration writes into both inherited indexes, by name and by attribute, and overwrites any
 * earlier entry. Instances reported through func_111149_a are collected in a set when their
 * attribute is watchable.
 */
package org.zalvetro.stalker.core.common.attribute;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerAttributeMap extends BaseAttributeMap {

    private final Set<IAttributeInstance> attributeInstanceSet = Sets.newHashSet();
    private EntityPlayer player = null;

    public PlayerAttributeMap() {
        // Goes through the func_111150_b override, so each instance is created with this map as
        // its owner.
        Arrays.stream(PlayerAttributes.ADVANCED).forEach(this::func_111150_b);
    }

    /**
     * Calls super directly because the func_111151_a override delegates here. The cast assumes
     * each registered instance is a ModifiableAttributeInstance; an unknown attribute gives null.
     */
    public ModifiableAttributeInstance getAttributeInstance(IAttribute attribute) {
        return (ModifiableAttributeInstance) super.func_111151_a(attribute);
    }

    public ModifiableAttributeInstance getAttributeInstanceByName(String name) {
        return (ModifiableAttributeInstance) super.func_111152_a(name);
    }

    public void registerAttributes(EntityPlayer player) {
        // A null player, or the player already bound, leaves the map unchanged; a different player
        // rebinds the DEFAULTS entries.
        if (player != null && this.player != player) {
            // Share the player's own instances of the default attributes
            Arrays.stream(PlayerAttributes.DEFAULTS).forEach(attrib -> replaceAttribute(attrib, player));
            this.player = player;
        }
    }

    private void replaceAttribute(IAttribute attribute, EntityPlayer player) {
        this.registerAttribute(attribute, player.func_110140_aT().func_111151_a(attribute));
    }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        return this.registerAttribute(attribute, new ModifiableAttributeInstance(this, attribute));
    }

    private IAttributeInstance registerAttribute(IAttribute attribute, IAttributeInstance instance) {
        this.field_111153_b.put(attribute.func_111108_a(), instance);
        this.field_111154_a.put(attribute, instance);
        return instance;
    }

    public void resetAttribute(IAttribute attribute) {
        // Takes every modifier off the attribute's instance; an attribute not in this map is
        // ignored.
        ModifiableAttributeInstance instance = this.getAttributeInstance(attribute);

        if(instance != null) {
            instance.func_111122_c().forEach((obj) ->
                    instance.func_111124_b((AttributeModifier) obj));
        }
    }

    public void func_111149_a(ModifiableAttributeInstance instance) {
        // Every ADVANCED attribute is unwatchable, so their instances never enter the set; nothing
        // here clears it, and getAttributeInstanceSet returns the live set.
        if(instance.func_111123_a().func_111111_c()) {
            this.attributeInstanceSet.add(instance);
        }
    }

    public Set<IAttributeInstance> getAttributeInstanceSet() {
        return attributeInstanceSet;
    }

    @Override
    public IAttributeInstance func_111152_a(String s) {
        return this.getAttributeInstanceByName(s);
    }

    @Override
    public IAttributeInstance func_111151_a(IAttribute iAttribute) {
        return this.getAttributeInstance(iAttribute);
    }
}
