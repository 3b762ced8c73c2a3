/*
 * Block with a TileEntityTerritoryMonitor; activating it asks the proxy's network manager to open
 * the territory info for the player at the block's coordinates. It also defines the Action values
 * and the AccessLevel pairs of flags. Both the block and the tile entity class come from Proxy at
 * registration.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockTerritoryMonitor extends BlockContainer {

    /**
     * What a player can do at a monitor (the buttons of its info window).
     */
    public static enum Action {
        STASH,
        PERMS,
        SIEGE
    }

    /**
     * Immutable pair of a visible flag and an enabled flag. Nothing here ties the two together, so
     * any of the four combinations can be built.
     */
    public static class AccessLevel {

        private final boolean visible;
        private final boolean enabled;

        public AccessLevel(boolean visible, boolean enabled) {
            this.visible = visible;
            this.enabled = enabled;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static void register() throws Exception {
        GameRegistry.registerBlock(Proxy.getInstance(BlockTerritoryMonitor.class), "territory_monitor");
        GameRegistry.registerTileEntity(Proxy.getClass(TileEntityTerritoryMonitor.class), "territory_monitor");
    }

    public BlockTerritoryMonitor() {
        super(Material.field_151573_f);
        this.func_149663_c("territory_monitor");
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
            // The cast to EntityPlayerMP relies on this branch running only when field_72995_K is
            // false. Any other player type reaching it would throw ClassCastException.
            Proxy.getNetworkManager().openTerritoryInfo((EntityPlayerMP) player, x, y, z);
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            return Proxy.getInstance(TileEntityTerritoryMonitor.class);
        } catch (Exception e) {
            // The failure is wrapped the same way as in the other blocks' tile entity factories.
            throw new IllegalStateException(e);
        }
    }
}
