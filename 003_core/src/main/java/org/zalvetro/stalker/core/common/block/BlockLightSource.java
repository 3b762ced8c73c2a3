/*
 * Block with a tile entity whose light level is asked from that tile entity each time
 * getLightValue runs, rather than taken from the 1.0 given to func_149715_a. It is made of
 * Material.field_151579_a, is registered without an item, and is kept as one static instance
 * created on the first register call.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityLightningSource;

/**
 * The invisible light a flashlight leaves where it points; it fades out unless refreshed.
 */
public class BlockLightSource extends BlockContainer {

    private static BlockLightSource instance = null;

    public static BlockLightSource getInstance() {
        return instance;
    }

    public static void register() throws Exception {
        if (instance == null) {
            GameRegistry.registerBlock(instance = new BlockLightSource(), null, "light_source");
            // Unlike the other blocks here, this one registers its tile entity class directly
            // rather than through Proxy.getClass, and func_149915_a builds the tile entity with
            // new.
            GameRegistry.registerTileEntity(TileEntityLightningSource.class, "light_source");
        }
    }

    public BlockLightSource() {
        super(Material.field_151579_a);
        this.func_149663_c("light_source");
        this.func_149715_a(1.0F);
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
    public int func_149645_b() {
        return -1;
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        // Returns null for every position, whatever the world or coordinates.
        return null;
    }

    @Override
    public boolean func_149678_a(int meta, boolean hitIfLiquid) {
        return false;
    }

    @Override
    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        // The result is 0 when the position holds no TileEntityLightningSource.
        return tileEntity instanceof TileEntityLightningSource ? ((TileEntityLightningSource) tileEntity).getLevel() : 0;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityLightningSource();
    }
}
