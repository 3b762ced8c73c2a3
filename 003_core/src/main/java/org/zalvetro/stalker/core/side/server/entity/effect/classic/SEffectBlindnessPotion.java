/*
 * Server side of the blindness effect: starting it applies the matching potion, and finishing
 * removes it whether the end was natural or not. Its start helper is also used by the confusion
 * effect.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.classic;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.classic.EffectBlindnessPotion;

public class SEffectBlindnessPotion extends EffectBlindnessPotion {

    /**
     * Apply the potion for the effect's duration, its strength as the level
     */
    static void start(EntityLivingBase entity, ActiveEffect effect, Potion potion) {
        // The level is the strength rounded, minus one, floored at 0: strength 2.6 rounds to 3 and
        // gives amplifier 2, while strength 0.4 gives 0.
        entity.func_70690_d(new PotionEffect(potion.field_76415_H, effect.getDuration(), Math.max(0, (int) Math.round(effect.getStrength()) - 1)));
    }

    @Override
    public void onStart(EntityLivingBase entity, ActiveEffect effect) {
        start(entity, effect, getPotion());
    }

    @Override
    public void onFinish(EntityLivingBase entity, ActiveEffect effect, boolean natural) {
        entity.func_82170_o(getPotion().field_76415_H);
    }
}
