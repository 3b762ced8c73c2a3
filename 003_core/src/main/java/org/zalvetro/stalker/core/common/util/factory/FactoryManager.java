/*
 * Keeps named factories in a registry and, on bake, logs this manager's name and then builds each
 * factory in the order the registry iterates. register wraps each factory in a Node whose name is
 * its registry key, and get unwraps it again, returning null when nothing is registered under that
 * name.
 */
package org.zalvetro.stalker.core.common.util.factory;

import lombok.Getter;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

/**
 * 管理工厂的类。
 */
public class FactoryManager<T extends IFactory> {

    @Getter
    private final String name;

    private final DefaultRegistry<Node<T>> registry = new DefaultRegistry<>();

    public FactoryManager(String name) {
        this.name = name;
    }

    /**
     * 注册一个工厂。
     */
    public void register(String name, T factory) {
        // A null name or factory is dropped silently rather than stored.
        if (name == null || factory == null) return;
        this.registry.register(new Node<>(name, factory));
    }

    /**
     * 通过名字获取一个工厂。
     */
    public T get(String name) {
        Node<T> node = this.registry.get(name);
        return node == null ? null : node.getFactory();
    }

    /**
     * 构造此注册器内的全部工厂。
     */
    public void bake() throws Exception {
        StalkerCoreMod.getLogger().info("Bake factories <" + this.name + ">...");
        for (Node<T> node : this.registry) {
            StalkerCoreMod.getLogger().info("   - " + node.getRegistryName());
            // An exception from one build ends the bake, so the factories after it stay unbuilt.
            node.getFactory().build();
        }
    }

    private static class Node<T> implements IRegistryNode {

        private final String name;

        @Getter
        private final T factory;

        public Node(String name, T factory) {
            this.name = name;
            this.factory = factory;
        }

        @Override
        public String getRegistryName() {
            return this.name;
        }
    }
}
