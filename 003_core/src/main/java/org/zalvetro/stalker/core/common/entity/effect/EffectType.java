/*
 * Effect categories; EffectData sorts POSITIVE before NEGATIVE by ordinal.
 */
package org.zalvetro.stalker.core.common.entity.effect;

public enum EffectType
{
	POSITIVE, NEGATIVE;
}
