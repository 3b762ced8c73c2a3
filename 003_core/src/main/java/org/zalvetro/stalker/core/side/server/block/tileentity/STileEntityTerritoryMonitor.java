package org.zalvetro.stalker.core.side.server.block.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;

public class STileEntityTerritoryMonitor extends TileEntityTerritoryMonitor {

	protected final ItemStack[] contents = new ItemStack[200];

	@Override
	public ItemStack func_70301_a(int slot) {
		return contents[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		if (this.contents[slot] != null) {
			ItemStack itemstack;

			if (this.contents[slot].field_77994_a <= amount) {
				itemstack = this.contents[slot];
				this.contents[slot] = null;
				func_70296_d();
				return itemstack;
			} else {
				itemstack = this.contents[slot].func_77979_a(amount);

				if (this.contents[slot].field_77994_a == 0) {
					this.contents[slot] = null;
				}

				func_70296_d();
				return itemstack;
			}
		} else {
			return null;
		}
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		if (this.contents[slot] != null) {
			ItemStack itemstack = this.contents[slot];
			this.contents[slot] = null;
			return itemstack;
		} else {
			return null;
		}
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack) {
		this.contents[slot] = stack;
		if (stack != null && stack.field_77994_a > func_70297_j_()) {
			stack.field_77994_a = func_70297_j_();
		}
		func_70296_d();
	}

	private String region = "";

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
		func_70296_d();
	}

	@Override
	public void func_145839_a(NBTTagCompound nbtTagCompound) {
		super.func_145839_a(nbtTagCompound);
		region = nbtTagCompound.func_74779_i("region");
	}

	@Override
	public void func_145841_b(NBTTagCompound nbtTagCompound) {
		super.func_145841_b(nbtTagCompound);
		nbtTagCompound.func_74778_a("region", region);
	}
}
