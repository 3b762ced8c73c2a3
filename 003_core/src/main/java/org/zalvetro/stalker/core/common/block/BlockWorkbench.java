/*
 * Defines one workbench block per Workbench constant, each built through the proxy. All of them
 * share one tile entity class, which is given the block's Workbench constant. A right-click in the
 * server world opens GUI id 1 of the core mod at the block's position.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Locale;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockWorkbench extends BlockContainer {

    public static void register() throws Exception {
        for (Workbench type : Workbench.values()) {
            // Each block is registered as "workbench_" plus the lowercased constant name.
            GameRegistry.registerBlock(Proxy.getInstance(BlockWorkbench.class, new Class[]{Workbench.class}, new Object[]{type}), "workbench_" + type.name().toLowerCase(Locale.ROOT));
        }
        // One tile entity registration under "workbench" serves every Workbench type.
        GameRegistry.registerTileEntity(Proxy.getClass(TileEntityWorkbench.class), "workbench");
    }

    private final Workbench type;

    public BlockWorkbench(Workbench type) {
        super(Material.field_151575_d);
        this.type = type;
        this.func_149663_c("workbench_" + type.name().toLowerCase(Locale.ROOT));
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
        if (!world.field_72995_K) {
            // GUI id 1 is the workbench, distinct from the storage box (0) and the ender box (2).
            player.openGui(StalkerCoreMod.getInstance(), 1, world, x, y, z);
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            // Passes this block's Workbench constant to the tile entity it creates.
            return Proxy.getInstance(TileEntityWorkbench.class, new Class[]{Workbench.class}, new Object[]{type});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
