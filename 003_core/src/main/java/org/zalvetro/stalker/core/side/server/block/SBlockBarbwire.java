/*
 * Server-side barbed wire block that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockBarbwire;

public class SBlockBarbwire extends BlockBarbwire {
    public SBlockBarbwire() {
        super();
    }
}
