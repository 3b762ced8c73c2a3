/*
 * Keeps nodes in registration order and indexes them both by numeric id and by name. Ids come from
 * the nodes themselves, so they need not be contiguous or start at 0. Both must be unique.
 */
package org.zalvetro.stalker.core.common.data.registry.indexed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class DefaultIndexedRegistry<TYPE extends IIndexedRegistryNode> implements IIndexedRegistry<TYPE> {
    private final HashMap<Integer, TYPE> byId;
    private final HashMap<String, TYPE> byName;
    private final List<TYPE> nodes;

    public DefaultIndexedRegistry() {
        byId = new HashMap<>();
        byName = new HashMap<>();
        nodes = new ArrayList<>();
    }

    public <T extends TYPE> T register(T node) {
        if(node == null) throw new IllegalArgumentException("Node cannot be null");
        // All three checks run before any map or list changes, so a node with a duplicate id or
        // name is fully rejected.
        if(byId.containsKey(node.getRegistryId())) throw new IllegalArgumentException("Duplicate node by id <" + node.getRegistryId() + ">");
        if(byName.containsKey(node.getRegistryName())) throw new IllegalArgumentException("Duplicate node by name <" + node.getRegistryName() + ">");

        // The list keeps registration order for iteration and values, whatever the ids are.
        nodes.add(node);
        byName.put(node.getRegistryName(), node);
        byId.put(node.getRegistryId(), node);

        return node;
    }

    @Override
    public TYPE get(int id) {
        // The int is boxed for the map lookup, and an unregistered id gives null rather than an
        // exception.
        return byId.get(id);
    }

    @Override
    public TYPE get(String name) {
        return byName.get(name);
    }

    @Override
    public boolean contains(String name) {
        return byName.containsKey(name);
    }

    @Override
    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public Collection<TYPE> values() {
        // A copy, whereas stream and iterator use the live list.
        return new ArrayList<>(nodes);
    }

    @Override
    public Stream<TYPE> stream() {
        return nodes.stream();
    }

    @Override
    public Iterator<TYPE> iterator() {
        return nodes.iterator();
    }
}
