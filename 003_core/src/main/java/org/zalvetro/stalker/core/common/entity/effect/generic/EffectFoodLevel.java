/*
 * Periodic effect with a one-way reverse flag, which is false by default and set only through
 * setReverse.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

public class EffectFoodLevel extends EffectPeriodic {

    private boolean reverse = false;

    public boolean isReverse() {
        return reverse;
    }

    public EffectFoodLevel setReverse() {
        reverse = true;
        return this;
    }
}
