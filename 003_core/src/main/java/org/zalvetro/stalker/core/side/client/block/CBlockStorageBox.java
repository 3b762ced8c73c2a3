/*
 * Client storage box block whose icon and particle paths include the lower-cased type name; for
 * example, a type named ABC gives stalker_core:container/storage_abc_icon and
 * storage_abc_particle.
 */
package org.zalvetro.stalker.core.side.client.block;

import java.util.Locale;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockStorageBox extends BlockStorageBox {
    public CBlockStorageBox(Type type) {
        super(type);
        func_149658_d("stalker_core:container/storage_" + type.name().toLowerCase(Locale.ROOT) + "_icon");
        setBlockParticleTextureName("stalker_core:container/storage_" + type.name().toLowerCase(Locale.ROOT) + "_particle");
        func_149647_a(CustomCreativeTabs.BLOCKS);
    }
}
