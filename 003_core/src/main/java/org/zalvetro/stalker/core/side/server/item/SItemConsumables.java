/*
 * Server-side consumable: when use finishes, each effect it lists is added to the player's effect
 * board before the base class completes the use. Effects that carry a chance are added only when a
 * random roll falls under it.
 */
package org.zalvetro.stalker.core.side.server.item;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.item.ItemConsumables;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SItemConsumables extends ItemConsumables {

	/**
	 * One generator shared by all consumables.
	 */
	private static final Random random = new Random();

	public SItemConsumables(String name) {
		super(name);
	}

	@Override
	public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
		EffectBoard board = ServerProxy.getUserData(player).get(UserData.EFFECT_BOARD);
		for (EffectData data : getEffects()) {
			// An effect with no chance always applies. A chance of 0.3 applies it on about three
			// uses in ten, and 1 or more every time.
			if (!data.getChance().isPresent() || random.nextDouble() < data.getChance().get())
				board.add(ActiveEffect.builder().from(data).build());
		}
		return super.func_77654_b(stack, world, player);
	}
}
