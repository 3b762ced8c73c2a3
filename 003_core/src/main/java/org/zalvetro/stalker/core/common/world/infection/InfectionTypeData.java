/*
 * Declares the data keys that infection types keep in their DataManager, registered once in a
 * shared DataRegistry from the static block. ASPECT, BORDER_COLOR and DAMAGE_FACTORY start as null
 * objects, while THRESHOLD and REDUCTION default to 1.
 */
package org.zalvetro.stalker.core.common.world.infection;

import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;

public final class InfectionTypeData {
    public static final DataRegistry REGISTRY = new DataRegistry();
    public static final DataObjectKey<IAspect> ASPECT;
    public static final DataObjectKey<InfectionType.BorderColor> BORDER_COLOR;
    public static final DataObjectKey<Float> THRESHOLD;
    public static final DataObjectKey<Float> REDUCTION;
    public static final DataObjectKey<InfectionDamageFactory> DAMAGE_FACTORY;

    private InfectionTypeData() {}

    static {
        ASPECT = REGISTRY.register("ASPECT", IDataObject.ofNull());
        BORDER_COLOR = REGISTRY.register("BORDER_COLOR", IDataObject.ofNull());
        // THRESHOLD also caps InfectionBoard values, so until config loading sets it each board
        // entry is limited to 1.
        THRESHOLD = REGISTRY.register("THRESHOLD", IDataObject.of(1f));
        REDUCTION = REGISTRY.register("REDUCTION", IDataObject.of(1f));
        DAMAGE_FACTORY = REGISTRY.register("DAMAGE_FACTORY", IDataObject.ofNull());
    }
}
