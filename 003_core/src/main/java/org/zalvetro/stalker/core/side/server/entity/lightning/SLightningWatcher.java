package org.zalvetro.stalker.core.side.server.entity.lightning;

import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.entity.lightning.LightningWatcher;

public class SLightningWatcher extends LightningWatcher {

    /**
     * Takes the charge of the equipped light for its mode (a battery from the backpack when it runs out); false when it can't stay on
     */
    public boolean consume(EntityPlayer player) {
        return getType() != null && (canConsume(getEquippedLightning(player), getType(), false) || canRecharge(player, getType(), false));
    }

}
