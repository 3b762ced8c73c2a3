/*
 * Attribute-modifier effect bound to an aspect, whose attribute becomes the one the inherited
 * modifier logic targets.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

import org.zalvetro.stalker.core.common.entity.aspect.IAspect;

public class EffectAspectModifier extends EffectAttributeModifier {

    private IAspect aspect;

    public IAspect getAspect() {
        return aspect;
    }

    /**
     * The aspect must be non-null, and the cast holds because setAttribute returns this.
     */
    public EffectAspectModifier setAspect(IAspect aspect) {
        this.aspect = aspect;
        return (EffectAspectModifier) setAttribute(aspect.getAttribute());
    }

}
