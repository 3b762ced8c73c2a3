/*
 * Server-side storage box block, built for a box type with nothing added.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;

public class SBlockStorageBox extends BlockStorageBox {
    public SBlockStorageBox(Type type) {
        super(type);
    }
}
