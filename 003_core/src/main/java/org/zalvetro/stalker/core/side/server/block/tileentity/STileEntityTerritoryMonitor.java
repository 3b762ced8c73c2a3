/*
 * Holds a territory monitor's server-side state: a 200-slot item store, its region name, its
 * permission flags per group and action, its siege state and its siege cost. The slot methods edit
 * the contents array and call func_70296_d on each change except func_70304_b. The setters for
 * region, perms and state also call func_70296_d. func_145841_b writes every field into one
 * compound and func_145839_a reads the same keys back. The perms array keeps one flag per group
 * and action, and getPermKey maps each index to the NBT key for that flag.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import java.util.Locale;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;

public class STileEntityTerritoryMonitor extends TileEntityTerritoryMonitor {

	/**
	 * Fixed at 200 slots; the NBT slot byte can name up to 255, so func_145839_a drops any slot of
	 * 200 or more.
	 */
	protected final ItemStack[] contents = new ItemStack[200];

	@Override
	public ItemStack func_70301_a(int slot) {
		return contents[slot];
	}

	/**
	 * Removes up to amount items from the slot. If the stack holds amount or fewer, the whole
	 * stack is returned and the slot is emptied; otherwise func_77979_a takes amount and the slot
	 * is cleared only if nothing is left. Example: with 10 held, amount 4 returns 4 and leaves 6,
	 * while amount 12 returns all 10. An empty slot yields null.
	 */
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

	/**
	 * Returns the slot's stack and empties the slot, or returns null when it is already empty.
	 */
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

	/**
	 * Stores the given stack object itself, then caps its size at func_70297_j_(), so the caller's
	 * stack is changed too.
	 */
	@Override
	public void func_70299_a(int slot, ItemStack stack) {
		this.contents[slot] = stack;
		if (stack != null && stack.field_77994_a > func_70297_j_()) {
			stack.field_77994_a = func_70297_j_();
		}
		func_70296_d();
	}

	/**
	 * Starts as "", so a monitor whose region was never set writes "" rather than a missing value.
	 */
	private String region = "";

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
		func_70296_d();
	}

	/** The permission groups (no clans on the server: creative players are the operators, the others are players) */
	public static final PacketTerritoryPerms.Group[] GROUPS = {new PacketTerritoryPerms.Group("operator", true), new PacketTerritoryPerms.Group("player", false)};

	/** The flags of group j for action i at j * actions + i, as the permissions screen reads them */
	private boolean[] perms = new boolean[GROUPS.length * BlockTerritoryMonitor.Action.values().length];

	/** The siege state, as the map reads it: 0 none, 1 declared */
	private int state;

	/** The cost of a siege declaration; null when the monitor has none */
	private ItemStack cost;

	/**
	 * Index into GROUPS: 0 when the player's field_75098_d flag is set, else 1.
	 */
	public static int getGroup(EntityPlayer player) {
		return player.field_71075_bZ.field_75098_d ? 0 : 1;
	}

	/**
	 * A group marked operator passes without a lookup. Any other group reads its flag at group *
	 * action count + ordinal; with n actions, player-group action 1 is at n + 1.
	 */
	public boolean isAllowed(EntityPlayer player, BlockTerritoryMonitor.Action action) {
		int group = getGroup(player);
		return GROUPS[group].isOperator() || perms[group * BlockTerritoryMonitor.Action.values().length + action.ordinal()];
	}

	/**
	 * Copies on the way out and in, so no outside array shares the stored flags.
	 */
	public boolean[] getPerms() {
		return perms.clone();
	}

	public void setPerms(boolean[] perms) {
		this.perms = perms.clone();
		func_70296_d();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		func_70296_d();
	}

	public ItemStack getCost() {
		return cost == null ? null : cost.func_77946_l();
	}

	@Override
	public void func_145839_a(NBTTagCompound nbtTagCompound) {
		super.func_145839_a(nbtTagCompound);
		region = nbtTagCompound.func_74779_i("region");
		NBTTagCompound permsTag = nbtTagCompound.func_74775_l("perms");
		// One boolean per index under the key getPermKey builds; the loop length comes from the
		// current array, not from the tag.
		for (int i = 0; i < perms.length; i++)
			perms[i] = permsTag.func_74767_n(getPermKey(i));
		state = nbtTagCompound.func_74762_e("state");
		// When the key is absent, the cost is null, which getAccess in the network code treats as
		// no siege possible.
		cost = nbtTagCompound.func_74764_b("cost") ? ItemStack.func_77949_a(nbtTagCompound.func_74775_l("cost")) : null;
		NBTTagList items = nbtTagCompound.func_150295_c("Items", 10);
		for (int i = 0; i < items.func_74745_c(); i++) {
			NBTTagCompound item = items.func_150305_b(i);
			// The & 255 turns the signed byte back into 0..255; slot 150 is saved as byte -106 and
			// read back as 150.
			int slot = item.func_74771_c("Slot") & 255;
			if (slot < contents.length)
				contents[slot] = ItemStack.func_77949_a(item);
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbtTagCompound) {
		super.func_145841_b(nbtTagCompound);
		nbtTagCompound.func_74778_a("region", region);
		NBTTagCompound permsTag = new NBTTagCompound();
		for (int i = 0; i < perms.length; i++)
			permsTag.func_74757_a(getPermKey(i), perms[i]);
		nbtTagCompound.func_74782_a("perms", permsTag);
		nbtTagCompound.func_74768_a("state", state);
		// The key is written only when a cost exists, so reading it back restores null.
		if (cost != null)
			nbtTagCompound.func_74782_a("cost", cost.func_77955_b(new NBTTagCompound()));
		NBTTagList items = new NBTTagList();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				NBTTagCompound item = new NBTTagCompound();
				item.func_74774_a("Slot", (byte) i);
				items.func_74742_a(contents[i].func_77955_b(item));
			}
		}
		nbtTagCompound.func_74782_a("Items", items);
	}

	/**
	 * Inverse of the flat layout: index / n picks the group and index % n the action. With n = 3,
	 * index 4 becomes "player." plus the lowercased name of action 1.
	 */
	private static String getPermKey(int index) {
		BlockTerritoryMonitor.Action[] actions = BlockTerritoryMonitor.Action.values();
		return GROUPS[index / actions.length].getName() + "." + actions[index % actions.length].name().toLowerCase(Locale.ROOT);
	}
}
