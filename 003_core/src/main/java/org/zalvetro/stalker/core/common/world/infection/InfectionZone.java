/*
 * Represents an infection zone as a set of typed values held in a DataManager over a class-private
 * DataRegistry, read and written through generic get and set. Its registry name is whatever NAME
 * holds. InfectionZoneMap consumes EXISTS, RECT, ID and PRIORITY: it flags membership, stores the
 * chunk rectangle derived from BOUNDS, and orders zones by priority, then by id.
 */
package org.zalvetro.stalker.core.common.world.infection;

import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.world.Area;

public class InfectionZone implements IRegistryNode {
    private static final DataRegistry DATA_REGISTRY = new DataRegistry();
    public static final DataObjectKey<String> NAME;
    public static final DataObjectKey<Boolean> EXISTS;
    public static final DataObjectKey<Integer> ID;
    public static final DataObjectKey<InfectionZonePreset> PRESET;
    public static final DataObjectKey<Integer> PRIORITY;
    public static final DataObjectKey<Area.Cylinder> BOUNDS;
    public static final DataObjectKey<Object> EXTRA;
    public static final DataObjectKey<Area.Rect> RECT;
    public static final DataObjectKey<Area.Rect> VIEW_RECT;



    private final DataManager dataManager = DataManager.from(DATA_REGISTRY);

    @Override
    public String getRegistryName() {
        return get(NAME);
    }



    public <T> T get(DataObjectKey<T> key) {
        return dataManager.get(key);
    }

    /**
     * Returns this so calls can chain, as InfectionZoneMap does when it sets EXISTS and RECT in
     * one expression.
     */
    public <T> InfectionZone set(DataObjectKey<T> key, T value) {
        dataManager.set(key, value);
        return this;
    }

    static {
        NAME = DATA_REGISTRY.register("NAME", IDataObject.ofNull());
        EXISTS = DATA_REGISTRY.register("EXISTS", IDataObject.of(false));
        // ID has no default, so a zone needs one before InfectionZoneMap sorts it; unboxing a null
        // id in that comparator would throw.
        ID = DATA_REGISTRY.register("ID", IDataObject.ofNull());
        PRESET = DATA_REGISTRY.register("PRESET", IDataObject.ofNull());
        PRIORITY = DATA_REGISTRY.register("PRIORITY", IDataObject.of(0));
        BOUNDS = DATA_REGISTRY.register("BOUNDS", IDataObject.ofNull());
        EXTRA = DATA_REGISTRY.register("EXTRA", IDataObject.ofNull());
        RECT = DATA_REGISTRY.register("RECT", IDataObject.ofNull());
        VIEW_RECT = DATA_REGISTRY.register("VIEW_RECT", IDataObject.ofNull());
    }
}
