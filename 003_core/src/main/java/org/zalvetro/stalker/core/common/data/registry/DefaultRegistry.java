/*
 * Keeps nodes in registration order in a list and indexes them by registry name in a map. The list
 * serves size, iteration and streaming, and the map serves lookup. Names must be unique and nodes
 * non-null. A subclass can add rules by overriding checkNode, which register calls before anything
 * is stored.
 */
package org.zalvetro.stalker.core.common.data.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class DefaultRegistry<TYPE extends IRegistryNode> implements IRegistry<TYPE> {
    private final Map<String, TYPE> byName;
    private final List<TYPE> nodes;

    public DefaultRegistry() {
        byName = new HashMap<>();
        nodes = new ArrayList<>();
    }

    public <T extends TYPE> T register(T node) {
        // Throws before the list or map changes, so a rejected node leaves both as they were.
        this.checkNode(node);

        nodes.add(node);
        // The name is read again here, so it must not change between checkNode and this line.
        byName.put(node.getRegistryName(), node);

        return node;
    }

    protected <T extends TYPE> void checkNode(T node) {
        if(node == null) throw new IllegalArgumentException("Node cannot be null");
        if(byName.containsKey(node.getRegistryName())) throw new IllegalArgumentException("Duplicate node by name <" + node.getRegistryName() + ">");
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
        // A copy, so changing it does not touch the registry.
        return new ArrayList<>(nodes);
    }

    @Override
    public Stream<TYPE> stream() {
        // Stream and iterator run over the live list, so registering during a traversal throws
        // ConcurrentModificationException.
        return nodes.stream();
    }

    @Override
    public Iterator<TYPE> iterator() {
        return nodes.iterator();
    }
}
