/*
 * Holds one safe zone's state in a DataManager built from a shared key registry, read and written
 * through typed keys; set returns the zone so writes chain.
 */
package org.zalvetro.stalker.core.common.world.emission;

import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.world.Area;

public class SafeZone implements IRegistryNode {
	/**
	 * Shared by every zone; the keys below are registered once, and each instance gets its own
	 * DataManager over them.
	 */
	private static final DataRegistry DATA_REGISTRY = new DataRegistry();

	/**
	 * ID starts null, so it must be set before the zone is named or registered.
	 */
	public static final DataObjectKey<Integer> ID = DATA_REGISTRY.register("ID",
			IDataObject.ofNull());

	public static final DataObjectKey<Boolean> EXISTS = DATA_REGISTRY.register("EXISTS",
			IDataObject.of(false));

	public static final DataObjectKey<EmissionType> EMISSION = DATA_REGISTRY.register("EMISSION",
			IDataObject.of(EmissionTypes.DANGEROUS));

	public static final DataObjectKey<Area.Cube> BOUNDS = DATA_REGISTRY.register("BOUNDS", IDataObject.ofNull());

	public static final DataObjectKey<Area.Rect> RECT = DATA_REGISTRY.register("RECT", IDataObject.ofNull());

	public static final DataObjectKey<Area.Rect> VIEW_RECT = DATA_REGISTRY.register("VIEW_RECT", IDataObject.ofNull());

	private final DataManager dataManager = DataManager.from(DATA_REGISTRY);

	@Override
	public String getRegistryName() {
		// The registry name is the text form of the ID value.
		return get(ID).toString();
	}

	public <T> T get(DataObjectKey<T> key) {
		return dataManager.get(key);
	}

	public <T> SafeZone set(DataObjectKey<T> key, T value) {
		dataManager.set(key, value);
		return this;
	}
}
