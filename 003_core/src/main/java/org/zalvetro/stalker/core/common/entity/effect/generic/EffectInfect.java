/*
 * Periodic effect that carries a predicate over infection types plus a one-way reverse flag.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import java.util.function.Predicate;

import org.zalvetro.stalker.core.common.world.infection.InfectionType;

public class EffectInfect extends EffectPeriodic {

    /**
     * Null until set. setInfection builds a predicate that matches a single type by identity.
     */
    private Predicate<InfectionType> predicate;
    private boolean reverse = false;


    public Predicate<InfectionType> getPredicate() {
        return predicate;
    }

    public EffectInfect setInfection(InfectionType type) {
        return setPredicate(t -> t == type);
    }

    public EffectInfect setPredicate(Predicate<InfectionType> predicate) {
        this.predicate = predicate;
        return this;
    }

    public boolean isReverse() {
        return reverse;
    }

    public EffectInfect setReverse() {
        reverse = true;
        return this;
    }
}
