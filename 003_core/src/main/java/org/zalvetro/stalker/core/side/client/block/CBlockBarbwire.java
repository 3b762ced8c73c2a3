/*
 * Client barbwire block that passes the fixed path stalker_core:barbwire and
 * CustomCreativeTabs.BLOCKS to the inherited func_149658_d and func_149647_a.
 */
package org.zalvetro.stalker.core.side.client.block;

import org.zalvetro.stalker.core.common.block.BlockBarbwire;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockBarbwire extends BlockBarbwire {
    public CBlockBarbwire() {
        this.func_149658_d("stalker_core:barbwire");
        this.func_149647_a(CustomCreativeTabs.BLOCKS);
    }
}
