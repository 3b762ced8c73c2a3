/*
 * Base tool item that answers block and entity interaction with fixed values: it harvests no
 * block, reports a dig speed of zero, returns true from onBlockStartBreak and onItemUseFirst, and
 * returns false from the hit override. onItemClick is an empty hook that receives the player and
 * the clicked block position and side.
 */
package org.zalvetro.stalker.core.common.item.tool;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemTool extends Item {

	public ItemTool()
	{
		this.func_77625_d(1);
		this.func_77627_a(false);
	}
	public boolean canHarvestBlock(Block block, ItemStack itemStack)
	{
		return false;
	}
	public boolean onBlockStartBreak(ItemStack itemstack, int X, int Y, int Z, EntityPlayer player)
	{
		return true;
	}
	public float getDigSpeed(ItemStack itemstack, Block block, int metadata)
	{
		return 0.0F;
	}
	@Override
	public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker)
	{
		return false;
	}
	public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
	{
		return true;
	}
	/**
	 * Does nothing here; ItemToolSelector inherits it unchanged.
	 */
	public void onItemClick(EntityPlayer player, int x, int y, int z, int side)
	{

	}
}
