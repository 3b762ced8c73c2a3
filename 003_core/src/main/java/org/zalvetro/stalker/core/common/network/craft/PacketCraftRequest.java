/*
 * Carries a crafting request made of a session id, a recipe group and a recipe direction. The
 * session goes as two longs, the recipe as its registry id in a short that is resolved through
 * CraftManager.getRecipes(), and the direction as its enum ordinal in one byte.
 */
package org.zalvetro.stalker.core.common.network.craft;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;

public class PacketCraftRequest implements IMessage
{
	private UUID session;
	private RecipeGroup recipe;
	private RecipeDirection direct;
	
	public PacketCraftRequest()
	{
	}
	
	public PacketCraftRequest(UUID session, RecipeGroup recipe, RecipeDirection direct)
	{
		this.session = session;
		this.recipe = recipe;
		this.direct = direct;
	}
	
	public UUID getSession()
	{
		return this.session;
	}
	
	public RecipeGroup getRecipe()
	{
		return this.recipe;
	}
	
	public RecipeDirection getDirect()
	{
		return this.direct;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// The two longs are read most significant first, matching the order toBytes writes them.
		this.session = new UUID(buf.readLong(), buf.readLong());
		this.recipe = CraftManager.getRecipes().get(buf.readShort());
		final int index = buf.readByte();
		final RecipeDirection[] values = RecipeDirection.values();
		// An ordinal outside the RecipeDirection constants leaves the direction null, including a
		// negative value from the signed read.
		this.direct = index >= 0 && index < values.length ? values[index] : null;
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
		buf.writeShort(this.recipe.getRegistryId());
		buf.writeByte(this.direct.ordinal());
	}
}
