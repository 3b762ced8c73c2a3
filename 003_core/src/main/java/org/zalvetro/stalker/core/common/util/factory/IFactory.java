/*
 * Contract for objects that FactoryManager builds when it bakes.
 */
package org.zalvetro.stalker.core.common.util.factory;

public interface IFactory {

    /**
     * 构造此工厂构造的对象。
     */
    void build();
}
