/*
 * Holds a static indexed registry of zone types and registers two of them. Each one pairs a name
 * and a numeric id with the registry that holds its values. Callers either read the whole set
 * through getRegistry or use the INFECTION and EMISSION constants directly. DefaultZoneType is a
 * private immutable holder whose getters return its constructor arguments unchanged.
 */
package org.zalvetro.stalker.core.common.world.zone;

import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;
import org.zalvetro.stalker.core.common.world.emission.EmissionType;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;

public final class ZoneTypes {
    /**
     * Declared above the constants because static initializers run in textual order, so REGISTRY
     * already exists when their initializers call register on it.
     */
    private static final DefaultIndexedRegistry<ZoneType> REGISTRY = new DefaultIndexedRegistry<>();

    public static IIndexedRegistry<ZoneType> getRegistry() {
        return REGISTRY;
    }

    /**
     * Ids 0 and 1 are given explicitly. Calling InfectionZonePreset.getRegistry and
     * EmissionTypes.getRegistry here initializes those classes while this class is being
     * initialized.
     */
    public static final ZoneType<InfectionZonePreset> INFECTION = REGISTRY.register(new DefaultZoneType<>("INFECTION", 0, InfectionZonePreset.getRegistry()));
    public static final ZoneType<EmissionType> EMISSION = REGISTRY.register(new DefaultZoneType<>("EMISSION", 1, EmissionTypes.getRegistry()));

    private static class DefaultZoneType<T extends IRegistryNode> implements ZoneType<T> {
        private final String name;
        private final int id;
        private final IRegistry<T> registry;

        private DefaultZoneType(String name, int id, IRegistry<T> registry) {
            this.name = name;
            this.id = id;
            this.registry = registry;
        }

        @Override
        public String getRegistryName() {
            return this.name;
        }

        @Override
        public int getRegistryId() {
            return this.id;
        }

        @Override
        public IRegistry<T> getValues() {
            return this.registry;
        }
    }
}
