/*
 * Anything stored in a registry exposes the unique name it is found by.
 */
package org.zalvetro.stalker.core.common.data.registry;

public interface IRegistryNode {
    String getRegistryName();
}
