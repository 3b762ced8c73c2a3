/*
 * Server-side wrench: a creative-mode player using it on a random box or a territory monitor opens
 * the matching customization screen through the server network manager.
 */
package org.zalvetro.stalker.core.side.server.item.tool;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.item.tool.ItemToolWrench;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityRandomBox;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.server.network.SNetworkManager;

public class SItemToolWrench extends ItemToolWrench {

	@Override
	public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (!world.field_72995_K && player.field_71075_bZ.field_75098_d) {
			TileEntity tileEntity = world.func_147438_o(x, y, z);
			if (tileEntity instanceof STileEntityRandomBox || tileEntity instanceof STileEntityTerritoryMonitor) {
				((SNetworkManager) Proxy.getNetworkManager()).openCustomization((EntityPlayerMP) player, tileEntity instanceof STileEntityRandomBox ? 0 : 1, tileEntity);
			}
		}
		// Returns true in every case, including on the client and for players not in creative
		// mode, so the use counts as handled and goes no further.
		return true;
	}
}
