/*
 * Server block for anomalies that opens the anomaly tuner on right-click. When a creative player
 * clicks it on the server, it finds the block's anomaly tile and sends that player one packet. The
 * packet holds the anomaly's name, the block position and the tile's tuner tag, which carries the
 * schema and the current values.
 */
package org.zalvetro.stalker.anomaly.side.server.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.block.BlockAnomaly;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityAnomaly;
import org.zalvetro.stalker.anomaly.side.server.network.SPacketAnomalyEdit;

public class SBlockAnomaly extends BlockAnomaly {

	public SBlockAnomaly(final Anomaly anomaly) {
		super(anomaly);
	}

	/**
	 * A creative player's right-click opens the anomaly tuner: the tile's schema and values go to the player.
	 */
	@Override
	public boolean func_149727_a(final World world, final int x, final int y, final int z, final EntityPlayer player, final int side, final float hitX, final float hitY, final float hitZ) {
		// Only a server-side player with the creative-mode capability flag set gets past this
		// check. Any other click returns false and sends nothing.
		if(!(player instanceof EntityPlayerMP) || !player.field_71075_bZ.field_75098_d) return false;
		STileEntityAnomaly entity = (STileEntityAnomaly)getTileEntity(world, x, y, z);
		// A position with no tile returns false, so no packet goes out.
		if(entity == null) return false;
		NetworkManager.getInstance().getChannel().sendTo(new SPacketAnomalyEdit(getAnomaly().getName(), x, y, z, entity.getTunerTag()), (EntityPlayerMP)player);
		return true;
	}

}
