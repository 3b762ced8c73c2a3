/*
 * Classic potion effect that wraps one fixed vanilla potion and marks itself negative.
 */
package org.zalvetro.stalker.core.common.entity.effect.classic;

import net.minecraft.potion.Potion;

public class EffectConfusionPotion extends EffectClassicPotion {

    public EffectConfusionPotion() {
        super(Potion.field_76431_k);
        setNegative();
    }
}
