package org.zalvetro.stalker.core.side.server.network;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.network.NetworkManager;

public class SNetworkManager extends NetworkManager
{
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        if (tileEntity != null)
        {
            switch (ID)
            {
                case 0 : return new ContainerStorageBox<>(player, (TileEntityStorageBox) tileEntity);
                case 1 : return new ContainerWorkbench(player, (TileEntityWorkbench) tileEntity);
                case 2 : return new ContainerEnderBox<>(player, (TileEntityEnderBox) tileEntity);
                case 3 : return new ContainerRandomBox(player, (TileEntityRandomBox) tileEntity);
                case 4 : return new ContainerTerritory(player, (TileEntityTerritoryMonitor) tileEntity);
            }
        }else
        {
            StalkerCoreMod.getLogger().error("Cannot find TileEntity for GuiElement [#" + ID + "]!");
            StalkerCoreMod.getLogger().error("  Location: " + x + " " + y  + " " + z);
            StalkerCoreMod.getLogger().error("  Block: " + world.func_147439_a(x, y, z));
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        return null;
    }
}
