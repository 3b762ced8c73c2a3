/*
 * Periodic effect that holds a target Effect and a one-way reverse flag, set through chained
 * setters and defaulting to null and false.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import org.zalvetro.stalker.core.common.entity.effect.Effect;

public class EffectScheduler extends EffectPeriodic {

    private Effect target;
    private boolean reverse = false;

    public Effect getTarget() {
        return target;
    }

    public EffectScheduler setTarget(Effect target) {
        this.target = target;
        return this;
    }

    public boolean isReverse() {
        return reverse;
    }

    public EffectScheduler setReverse() {
        reverse = true;
        return this;
    }

}
