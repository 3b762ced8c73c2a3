/*
 * Client workbench block whose paths are built from the lower-cased Workbench name under
 * stalker_core:workbench/; both the icon path and the particle path end in _icon.
 */
package org.zalvetro.stalker.core.side.client.block;

import java.util.Locale;

import org.zalvetro.stalker.core.common.block.BlockWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockWorkbench extends BlockWorkbench {
    public CBlockWorkbench(Workbench type) {
        super(type);
        func_149658_d("stalker_core:workbench/" + type.name().toLowerCase(Locale.ROOT) + "_icon");
        setBlockParticleTextureName("stalker_core:workbench/" + type.name().toLowerCase(Locale.ROOT) + "_icon");
        func_149647_a(CustomCreativeTabs.BLOCKS);
    }
}
