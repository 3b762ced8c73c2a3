/*
 * Server liquid block. On entity collision it hurts living entities by the liquid's damage, scaled
 * down by their resistance to the damage aspect. It also adds the liquid's infection amount to a
 * player's infection board.
 */
package org.zalvetro.stalker.anomaly.side.server.block;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Liquid;
import org.zalvetro.stalker.anomaly.common.block.BlockLiquid;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SBlockLiquid extends BlockLiquid {

	public SBlockLiquid(final Liquid liquid) {
		super(liquid);
	}

	/**
	 * A living entity inside takes the liquid's damage (less its resistance to the damage's aspect) and a player gains its infection.
	 */
	@Override
	public void func_149670_a(final World world, final int x, final int y, final int z, final Entity entity) {
		if(!(entity instanceof EntityLivingBase)) return;
		Liquid liquid = getLiquid();
		if(liquid.isDamagable()) {
			IAspect aspect = liquid.getDamageAspect();
			// Resistance works as a fraction of the damage: amount 4.0 with resistance 0.25 gives
			// 4.0 * 0.75 = 3.0. A null aspect means full damage, and a resistance of 1.0 or more
			// gives zero or less, so the hit is skipped.
			float amount = liquid.getDamageAmount() * (float)(1.0 - (aspect == null ? 0.0 : aspect.getResistance((EntityLivingBase)entity)));
			if(amount > 0.0f) entity.func_70097_a(DamageSource.field_76377_j, amount);
		}
		if(liquid.isInfectable() && entity instanceof EntityPlayer) {
			InfectionBoard board = ServerProxy.getUserData((EntityPlayer)entity).get(UserData.INFECTION_BOARD);
			// Infection builds up: each collision call adds the liquid's amount to the player's
			// current level for that type instead of replacing it.
			board.set(liquid.getInfectType(), board.get(liquid.getInfectType()) + liquid.getInfectAmount());
		}
	}

}
