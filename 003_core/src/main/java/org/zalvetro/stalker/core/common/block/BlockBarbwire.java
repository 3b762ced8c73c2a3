/*
 * Barbed-wire block made of Material.field_151573_f; register builds the instance through
 * Proxy.getInstance and registers it under "barbwire".
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockBarbwire extends Block {

    public static void register() throws Exception {
        // register declares Exception so that whatever Proxy.getInstance throws reaches the
        // caller.
        GameRegistry.registerBlock(Proxy.getInstance(BlockBarbwire.class), "barbwire");
    }

    public BlockBarbwire() {
        super(Material.field_151573_f);
        this.func_149663_c("barbwire");
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }
}
