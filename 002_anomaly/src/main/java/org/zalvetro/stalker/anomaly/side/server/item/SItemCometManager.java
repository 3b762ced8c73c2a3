/*
 * Server item that, when used by a server-side player, sends that player SCometManager's tag
 * inside an SPacketCometManager over the mod's network channel.
 */
package org.zalvetro.stalker.anomaly.side.server.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.item.ItemCometManager;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.side.server.data.SCometManager;
import org.zalvetro.stalker.anomaly.side.server.network.SPacketCometManager;

public class SItemCometManager extends ItemCometManager {

    /** Using it opens the comet manager: the comet list goes to the player. */
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // sendTo needs an EntityPlayerMP, so any other player type gets nothing and the stack
        // comes back unchanged.
        if (player instanceof EntityPlayerMP)
            NetworkManager.getInstance().getChannel().sendTo(new SPacketCometManager(SCometManager.getManagerTag()), (EntityPlayerMP) player);
        return stack;
    }
}
