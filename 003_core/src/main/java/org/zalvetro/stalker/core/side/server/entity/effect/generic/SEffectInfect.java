/*
 * Server side of the infect effect: for a player, it shifts the level of every registered
 * infection type that its predicate accepts by power. The shift goes up normally and down when
 * reversed, on the infection board in the player's user data. Other entities are left untouched.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.entity.effect.generic.EffectInfect;
import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SEffectInfect extends EffectInfect {

    @Override
    protected void apply(EntityLivingBase entity, double power) {
        if (entity instanceof EntityPlayer) {
            InfectionBoard board = ServerProxy.getUserData((EntityPlayer) entity).get(UserData.INFECTION_BOARD);
            for (InfectionType type : InfectionTypes.getRegistry()) {
                if (getPredicate().test(type))
                    board.set(type, board.get(type) + (float) (isReverse() ? -power : power));
            }
        }
    }
}
