/*
 * Base for effects that wrap a vanilla Potion. The constructor fixes the potion, sets basic
 * strength 1 and marks the effect combinable. Subclasses may set fade-in and fade-out values
 * through chained protected setters.
 */
package org.zalvetro.stalker.core.common.entity.effect.classic;

import net.minecraft.potion.Potion;

import org.zalvetro.stalker.core.common.entity.effect.Effect;

public class EffectClassicPotion extends Effect {

    private final Potion potion;

    /**
     * Both fade values stay 0 unless a subclass sets them.
     */
    private int fadeIn;
    private int fadeOut;

    public EffectClassicPotion(Potion potion) {
        this.potion = potion;
        setBasicStrength(1.0d);
        setCombinable();
    }

    public Potion getPotion() {
        return potion;
    }

    public int getFadeIn() {
        return fadeIn;
    }

    protected EffectClassicPotion setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    protected EffectClassicPotion setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }
}
