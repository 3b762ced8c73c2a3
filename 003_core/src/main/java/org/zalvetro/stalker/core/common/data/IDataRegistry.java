/*
 * A data key registry that also looks keys up by dense id, in the range 0 to size - 1.
 */
package org.zalvetro.stalker.core.common.data;

import org.zalvetro.stalker.core.common.data.registry.IRegistry;

public interface IDataRegistry extends IRegistry<DataObjectKey> {
    DataObjectKey get(int id);
}
