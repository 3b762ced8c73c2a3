/*
 * Periodic effect type that adds nothing to EffectPeriodic and keeps its default period of 20.
 */
package org.zalvetro.stalker.core.common.entity.effect.generic;

public class EffectDamage extends EffectPeriodic {
}
