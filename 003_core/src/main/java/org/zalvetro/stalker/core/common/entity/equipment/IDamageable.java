/*
 * Contract for items that take damage on a given stack, from an aspect and amount, with the entity
 * holding them.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.entity.aspect.IAspect;

public interface IDamageable {

    void damageItem(ItemStack stack, IAspect aspect, float amount, EntityLivingBase holder);
}
