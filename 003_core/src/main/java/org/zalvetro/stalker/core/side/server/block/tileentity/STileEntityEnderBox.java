/*
 * Server-side ender box tile entity: one constructor takes no type, and the other passes a box
 * type to the shared class.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;

public class STileEntityEnderBox extends TileEntityEnderBox {
    public STileEntityEnderBox() {
    }

    public STileEntityEnderBox(BlockEnderBox.Type type) {
        super(type);
    }
}
