/*
 * Server side of the scheduler effect, which starts or shortens another effect, the target, on a
 * player's effect board under a temporary source built from that target.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectScheduler;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SEffectScheduler extends EffectScheduler {

    /**
     * Each period starts the target for {@code power} of its periods (combined with a running one),
     * or, reversed, takes as much off the running one
     */
    @Override
    protected void apply(EntityLivingBase entity, double power) {
        if (entity instanceof EntityPlayer) {
            EffectBoard board = ServerProxy.getUserData((EntityPlayer) entity).get(UserData.EFFECT_BOARD);
            EffectSource source = EffectSource.ofTemp(getTarget());
            // The duration in ticks is power times the target's basic period: power 2.5 with a
            // 20-tick period gives 50 ticks.
            int ticks = (int) Math.round(power * getTarget().getBasicPeriod());
            ActiveEffect active = board.get(source);
            if (!isReverse()) {
                // The strength is the target's basic strength when it has one, and power
                // otherwise; how this entry combines with a running one is left to board.add.
                board.add(ActiveEffect.builder().effect(getTarget()).source(source).strength(getTarget().getBasicStrength().orElse(power))
                        .period(getTarget().getBasicPeriod()).duration(ticks).build());
            } else if (active != null) {
                // A running entry longer than ticks is re-added in UNCONDITIONALLY mode with ticks
                // taken off, and otherwise it is removed. With 50 ticks, 80 left becomes 30, while
                // 40 left is removed. With nothing running, reversing does nothing.
                if (active.getDuration() > ticks)
                    board.add(ActiveEffect.builder().from(active).duration(active.getDuration() - ticks).build(), EffectBoard.InflectMode.UNCONDITIONALLY);
                else
                    board.remove(source);
            }
        }
    }
}
