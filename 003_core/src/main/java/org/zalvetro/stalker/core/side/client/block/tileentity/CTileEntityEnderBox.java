/*
 * Client ender box tile entity whose two constructors forward to the superclass, one with a
 * BlockEnderBox.Type and one without.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;

public class CTileEntityEnderBox extends TileEntityEnderBox {
    public CTileEntityEnderBox() {
        super();
    }

    public CTileEntityEnderBox(BlockEnderBox.Type type) {
        super(type);
    }
}
