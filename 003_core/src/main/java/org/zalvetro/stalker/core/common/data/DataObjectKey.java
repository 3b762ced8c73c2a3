/*
 * Typed handle for one data slot. It pairs a dense id with a registry name and the factory that
 * makes the slot's starting value.
 */
package org.zalvetro.stalker.core.common.data;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public class DataObjectKey<TYPE> implements IRegistryNode {
    private final int id;
    private final String name;
    private final IDataObject<TYPE> object;

    /**
     * Protected, so outside subclasses keys come from DataRegistry.register, which picks an id
     * equal to the registry size.
     */
    protected DataObjectKey(int id, String name, IDataObject<TYPE> object) {
        this.id = id;
        this.name = name;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public IDataObject<TYPE> getObject() {
        return object;
    }

    @Override
    public String getRegistryName() {
        return name;
    }
}
