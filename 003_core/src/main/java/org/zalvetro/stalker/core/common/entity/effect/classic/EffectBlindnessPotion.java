/*
 * Classic potion effect that wraps one fixed vanilla potion and marks itself negative.
 */
package org.zalvetro.stalker.core.common.entity.effect.classic;

import net.minecraft.potion.Potion;

public class EffectBlindnessPotion extends EffectClassicPotion {

    public EffectBlindnessPotion() {
        super(Potion.field_76440_q);
        setNegative();
    }
}
