/*
 * Holds the attribute constants the player attribute code works from. DEFAULTS has two vanilla
 * shared attributes, which PlayerAttributeMap rebinds to the player's own instances. ADVANCED has
 * ten FlexibleAttributes, which the map creates itself. Every ADVANCED attribute is unwatchable,
 * so AttributeModifierData.apply applies their modifiers on the client too.
 */
package org.zalvetro.stalker.core.common.attribute;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;

public final class PlayerAttributes {

    public static final IAttribute HEALTH_MAX = SharedMonsterAttributes.field_111267_a;
    public static final IAttribute MOVEMENT_SPEED = SharedMonsterAttributes.field_111263_d;

    /**
     * Minimum 0.1 with an upper bound of Double.MAX_VALUE, so func_111109_a only raises values
     * below 0.1, e.g. 0.05 becomes 0.1.
     */
    public static final IAttribute JUMP_HEIGHT = new FlexibleAttribute("stalker.jump_height").
            setDefaultValue(0.41999998688697815D).setMinimumValue(0.1D).setMaximumValue(Double.MAX_VALUE).setDescription("Jump height").setUnwatchable();

    /**
     * Clamped to 0..100, starting at 0.
     */
    public static final IAttribute FALL_RESISTANCE = new FlexibleAttribute("stalker.fall_resistance").
            setDefaultValue(0.0D).setMinimumValue(0.0D).setMaximumValue(100D).setDescription("Fall resistance").setUnwatchable();

    /**
     * Clamped to 1..1000 with a default of 25, so 0 becomes 1.
     */
    public static final IAttribute BACKPACK_CAPACITY = new FlexibleAttribute("stalker.backpack_capacity").
            setDefaultValue(25.0D).setMinimumValue(1.0D).setMaximumValue(1000D).setDescription("Backpack capacity").setUnwatchable();

    /**
     * The protection attributes set only a description and the unwatchable flag, keeping the
     * FlexibleAttribute values of 0 for default, minimum and maximum.
     */
    public static final IAttribute PROTECTION_PHYSICAL = new FlexibleAttribute("stalker.physical_protection")
            .setDescription("Physical resistance").setUnwatchable();

    public static final IAttribute PROTECTION_BULLETPROOF = new FlexibleAttribute("stalker.bulletproof_protection")
            .setDescription("Bulletproof resistance").setUnwatchable();
    public static final IAttribute PROTECTION_RADIATION = new FlexibleAttribute("stalker.radiation_protection")
            .setDescription("Radiation resistance").setUnwatchable();
    public static final IAttribute PROTECTION_ELECTRIC = new FlexibleAttribute("stalker.electric_protection")
            .setDescription("Electric resistance").setUnwatchable();
    public static final IAttribute PROTECTION_FIRE = new FlexibleAttribute("stalker.fire_protection")
            .setDescription("Fire resistance").setUnwatchable();

    public static final IAttribute PROTECTION_PSIONIC = new FlexibleAttribute("stalker.psionic_protection")
            .setDescription("Psionic resistance").setUnwatchable();

    public static final IAttribute PROTECTION_CHEMICAL = new FlexibleAttribute("stalker.chemical_protection")
            .setDescription("Chemical resistance").setUnwatchable();

    public static final IAttribute[] DEFAULTS = { HEALTH_MAX, MOVEMENT_SPEED };
    /**
     * These names also serve as keys in PlayerAttributeMap's name index, so they must stay
     * distinct or a later entry replaces an earlier one.
     */
    public static final IAttribute[] ADVANCED = { JUMP_HEIGHT, FALL_RESISTANCE, BACKPACK_CAPACITY,
            PROTECTION_PHYSICAL, PROTECTION_BULLETPROOF, PROTECTION_RADIATION,
            PROTECTION_ELECTRIC, PROTECTION_FIRE, PROTECTION_PSIONIC, PROTECTION_CHEMICAL };
}
