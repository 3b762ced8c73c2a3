/*
 * Client territory monitor block with fixed icon and particle paths under
 * stalker_core:container/territory_monitor, also passing CustomCreativeTabs.BLOCKS to
 * func_149647_a.
 */
package org.zalvetro.stalker.core.side.client.block;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockTerritoryMonitor extends BlockTerritoryMonitor {
    public CBlockTerritoryMonitor() {
        super();
        func_149658_d("stalker_core:container/territory_monitor_icon");
        setBlockParticleTextureName("stalker_core:container/territory_monitor_particle");
        func_149647_a(CustomCreativeTabs.BLOCKS);
    }
}
