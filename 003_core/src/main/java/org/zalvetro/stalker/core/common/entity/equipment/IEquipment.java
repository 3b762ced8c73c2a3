/*
 * Item contract that combines modifiers, effects and damage handling with an optional owning
 * equipment set.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import java.util.Optional;

public interface IEquipment extends IModifable, IEffectable, IDamageable {

    /**
     * EquipmentWatcher groups only items whose Optional is present.
     */
    Optional<EquipmentSet> getEquipmentSet();

    void setEquipmentSet(EquipmentSet set);
}
