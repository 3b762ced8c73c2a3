/*
 * Server side of the cleanse effect: each time it affects a player, it removes from that player's
 * effect board every active effect its predicate accepts. Entities that are not players are
 * ignored.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectCleanse;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SEffectCleanse extends EffectCleanse {

    @Override
    public void onAffect(EntityLivingBase entity, ActiveEffect effect) {
        if (entity instanceof EntityPlayer) {
            EffectBoard board = ServerProxy.getUserData((EntityPlayer) entity).get(UserData.EFFECT_BOARD);
            for (ActiveEffect active : board.asList()) {
                if (getPredicate().test(active))
                    board.remove(active);
            }
        }
    }
}
