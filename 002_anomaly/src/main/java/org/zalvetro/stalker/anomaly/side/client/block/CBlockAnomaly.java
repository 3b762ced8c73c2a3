package org.zalvetro.stalker.anomaly.side.client.block;

import net.minecraft.world.IBlockAccess;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.block.BlockAnomaly;

public class CBlockAnomaly extends BlockAnomaly {

	// -1: the block itself is not drawn, its tile renderer draws the anomaly
	private int renderType = -1;

	// -1: the world's light at the block
	private int brightness = -1;

	public CBlockAnomaly(final Anomaly anomaly) {
		super(anomaly);
	}

	@Override
	public void setBrightness(final int brightness) {
		this.brightness = brightness;
	}

	@Override
	public void setRenderType(final int renderType) {
		this.renderType = renderType;
	}

	@Override
	public int func_149645_b() {
		return renderType;
	}

	@Override
	public int func_149677_c(final IBlockAccess world, final int x, final int y, final int z) {
		return brightness < 0 ? super.func_149677_c(world, x, y, z) : brightness << 20 | brightness << 4;
	}

}
