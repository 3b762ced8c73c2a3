/*
 * Server side of the food effect: adds power, rounded, to a player's food level with no
 * saturation, or takes it off when reversed. Entities that are not players are skipped. For
 * example, power 2.5 rounds to 3.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.entity.effect.generic.EffectFoodLevel;

public class SEffectFoodLevel extends EffectFoodLevel {

    @Override
    protected void apply(EntityLivingBase entity, double power) {
        if (entity instanceof EntityPlayer) {
            int food = (int) Math.round(power);
            ((EntityPlayer) entity).func_71024_bL().func_75122_a(isReverse() ? -food : food, 0.0F);
        }
    }
}
