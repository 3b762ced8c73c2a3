/*
 * Client-side copy of the random box tile entity. It keeps the "group" string sent in update
 * packets and overrides func_145833_n with a fixed value.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;

public class CTileEntityRandomBox extends TileEntityRandomBox {

	private String group = null;

	public String getGroup() {
		return group;
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
		super.onDataPacket(net, pkt);
		NBTTagCompound nbtTagCompound = pkt.func_148857_g();
		// A packet without a "group" key resets the field to null, so a group from an earlier
		// packet does not linger.
		group = nbtTagCompound.func_74764_b("group") ? nbtTagCompound.func_74779_i("group") : null;
	}

	@Override
	public double func_145833_n() {
		// Evaluates to 9216.
		return 96 * 96;
	}

}
