/*
 * Effect that holds a predicate picking active effects, basic strength 1. The predicate is set
 * either directly or from a source, in which case it matches effects whose source is equal to it.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import java.util.function.Predicate;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;

public class EffectCleanse extends Effect {

    /**
     * Null until one of the setters is called.
     */
    private Predicate<ActiveEffect> predicate;

    public EffectCleanse() {
        setBasicStrength(1d);
    }

    public Predicate<ActiveEffect> getPredicate() {
        return predicate;
    }

    public EffectCleanse setPredicate(EffectSource source) {
        return setPredicate(effect -> effect.getSource().equals(source));
    }

    public EffectCleanse setPredicate(Predicate<ActiveEffect> predicate) {
        this.predicate = predicate;
        return this;
    }
}
