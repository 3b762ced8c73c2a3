/*
 * Server side of the confusion effect: it reuses the blindness start helper to apply its own
 * potion for the effect's duration, and removes that potion when the effect finishes, naturally or
 * not.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.classic;

import net.minecraft.entity.EntityLivingBase;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.classic.EffectConfusionPotion;

public class SEffectConfusionPotion extends EffectConfusionPotion {

    @Override
    public void onStart(EntityLivingBase entity, ActiveEffect effect) {
        SEffectBlindnessPotion.start(entity, effect, getPotion());
    }

    @Override
    public void onFinish(EntityLivingBase entity, ActiveEffect effect, boolean natural) {
        entity.func_82170_o(getPotion().field_76415_H);
    }
}
