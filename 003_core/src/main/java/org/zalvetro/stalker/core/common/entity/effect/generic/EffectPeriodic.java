/*
 * Drives an amount-based effect on a fixed period. It calls apply with the full strength when the
 * effect takes hold and on each multiple of the period, and with a pro-rated share when a timed
 * effect ends.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;

public class EffectPeriodic extends Effect {

    public EffectPeriodic() {
        setBasicPeriod(20);
    }

    public EffectPeriodic(int period) {
        setBasicPeriod(period);
    }



    @Override
    public void onAffect(EntityLivingBase entity, ActiveEffect effect) {
        apply(entity, effect.getStrength());
    }

    @Override
    public void onTick(EntityLivingBase entity, ActiveEffect effect) {
        int period = effect.getPeriod();

        // A duration of 0 on a non-permanent effect marks its last tick, so the partial period
        // left over is paid out instead of the usual periodic check.
        if (effect.getDuration() == 0 && !effect.isPermanent()) {
            // With period 20 and live 45, ticks is 44 % 20 = 4, so 4/20 of the strength is
            // applied. A remainder of 0 applies nothing.
            final int ticks = (effect.getLive() - 1) % period;
            if (ticks > 0) {
                apply(entity, (double) ticks / period * effect.getStrength());
            }
        } else if (effect.getLive() % period == 0) {
            apply(entity, effect.getStrength());
        }
    }

    protected void apply(EntityLivingBase entity, double power) {

    }
}
