/*
 * Server-side effect board tied to one living entity that tells that entity's client whenever an
 * effect is added or removed. Each change goes out as a single-entry PacketEffectBoard. Additions
 * carry strength, period, duration and live, while removals carry only the effect and its source.
 * Nothing is sent while the parent is unset or is not an EntityPlayerMP.
 */
package org.zalvetro.stalker.core.side.server.entity.effect;

import java.util.Collections;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;

import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class SEffectBoard extends EffectBoard {

    private EntityLivingBase parent;

    @Override public EntityLivingBase getParent() { return parent; }

    public void setParent(EntityLivingBase parent) { this.parent = parent; }

    /**
     * With data false the numbers are left out, leaving just enough to name the effect concerned.
     */
    public static PacketEffectBoard.TransferEffect transfer(ActiveEffect effect, boolean data) {
        PacketEffectBoard.TransferEffect transfer = new PacketEffectBoard.TransferEffect(effect.getEffect(), effect.getSource());
        return data ? transfer.setData(effect.getStrength(), effect.getPeriod(), effect.getDuration(), effect.getLive()) : transfer;
    }

    @Override
    protected void addNotify(ActiveEffect effect) {
        // The base handling runs first, then the notice is sent.
        super.addNotify(effect);
        send(transfer(effect, true));
    }

    @Override
    protected void removeNotify(ActiveEffect effect, boolean natural) {
        super.removeNotify(effect, natural);
        send(transfer(effect, false));
    }

    private void send(PacketEffectBoard.TransferEffect effect) {
        if (parent instanceof EntityPlayerMP)
            Proxy.getNetworkManager().getChannel().sendTo(new PacketEffectBoard(Collections.singletonList(effect)), (EntityPlayerMP) parent);
    }

}
