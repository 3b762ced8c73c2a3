/*
 * Server side of the heal effect, healing the entity by power, cast to float, each time it
 * applies.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;

import org.zalvetro.stalker.core.common.entity.effect.generic.EffectHeal;

public class SEffectHeal extends EffectHeal {

    @Override
    protected void apply(EntityLivingBase entity, double power) {
        entity.func_70691_i((float) power);
    }
}
