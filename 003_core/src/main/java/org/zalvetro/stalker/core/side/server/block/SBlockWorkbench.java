/*
 * Server-side workbench block, built for one workbench type with nothing added.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;

public class SBlockWorkbench extends BlockWorkbench {
    public SBlockWorkbench(Workbench type) {
        super(type);
    }
}
