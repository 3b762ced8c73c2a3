/*
 * Client random box block with fixed icon and particle paths under
 * stalker_core:container/randombox, also passing CustomCreativeTabs.BLOCKS to func_149647_a.
 */
package org.zalvetro.stalker.core.side.client.block;

import org.zalvetro.stalker.core.common.block.BlockRandomBox;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockRandomBox extends BlockRandomBox {
    public CBlockRandomBox() {
        super();
        func_149658_d("stalker_core:container/randombox_icon");
        setBlockParticleTextureName("stalker_core:container/randombox_particle");
        func_149647_a(CustomCreativeTabs.BLOCKS);
    }
}
