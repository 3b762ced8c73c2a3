/*
 * Server-side ender box block, built for a box type with nothing added.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;

public class SBlockEnderBox extends BlockEnderBox {
    public SBlockEnderBox(Type type) {
        super(type);
    }
}
