/*
 * Server-side random box block that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockRandomBox;

public class SBlockRandomBox extends BlockRandomBox {
    public SBlockRandomBox() {
        super();
    }
}
