/*
 * Contract for anything that supplies a read-only list of equipment modifiers.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public interface IModifable {

    ReadOnlyList<EquipmentModifier> getModifiers();

}
