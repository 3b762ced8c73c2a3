/*
 * Contract for anything that supplies a read-only list of effect data, such as equipment and
 * equipment sets.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public interface IEffectable {

    ReadOnlyList<EffectData> getEffects();

}
