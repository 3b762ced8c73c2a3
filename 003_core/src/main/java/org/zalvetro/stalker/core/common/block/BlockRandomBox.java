/*
 * Block with a TileEntityRandomBox whose activation opens GUI id 3 of StalkerCoreMod at the
 * block's position. The block is built through Proxy.getInstance at registration, and the tile
 * entity class comes from Proxy.getClass.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockRandomBox extends BlockContainer {

    public static void register() throws Exception {
        GameRegistry.registerBlock(Proxy.getInstance(BlockRandomBox.class), "random_box");
        GameRegistry.registerTileEntity(Proxy.getClass(TileEntityRandomBox.class), "random_box");
    }

    public BlockRandomBox() {
        super(Material.field_151573_f);
        this.func_149663_c("random_box");
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // openGui is called only when field_72995_K is false, while true is returned on every
        // call.
        if (!world.field_72995_K) {
            // GUI id 3 must match the id the mod's GUI handler maps to this box.
            player.openGui(StalkerCoreMod.getInstance(), 3, world, x, y, z);
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            return Proxy.getInstance(TileEntityRandomBox.class);
        } catch (Exception e) {
            // A Proxy failure becomes an unchecked exception because func_149915_a declares no
            // checked ones.
            throw new IllegalStateException(e);
        }
    }
}
