/*
 * Server-side territory monitor block that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;

public class SBlockTerritoryMonitor extends BlockTerritoryMonitor {
    public SBlockTerritoryMonitor() {
        super();
    }
}
