/*
 * Server-side random box tile entity that keeps an optional group name. The name is saved under
 * "group" only when set and is read back as null when absent. The description packet sends the
 * full NBT, group included, to clients.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;

public class STileEntityRandomBox extends TileEntityRandomBox {

	private String group = null;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
		// Marks the tile entity dirty so the changed group is saved.
		func_70296_d();
	}

	@Override
	public void func_145839_a(NBTTagCompound nbtTagCompound) {
		super.func_145839_a(nbtTagCompound);
		group = nbtTagCompound.func_74764_b("group") ? nbtTagCompound.func_74779_i("group") : null;
	}

	@Override
	public void func_145841_b(NBTTagCompound nbtTagCompound) {
		super.func_145841_b(nbtTagCompound);
		if (group != null) {
			nbtTagCompound.func_74778_a("group", group);
		}
	}

	@Override
	public Packet func_145844_m() {
		NBTTagCompound tag = new NBTTagCompound();
		func_145841_b(tag);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
	}
}
