/*
 * Effect with basic strength 1 and no behavior of its own.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import org.zalvetro.stalker.core.common.entity.effect.Effect;

public class EffectUseless extends Effect {

    public EffectUseless() {
        setBasicStrength(1d);
    }
}
