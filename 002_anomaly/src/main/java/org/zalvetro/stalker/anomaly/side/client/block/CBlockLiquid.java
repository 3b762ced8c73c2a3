/*
 * Client-side block that only passes its liquid to the BlockLiquid constructor.
 */
package org.zalvetro.stalker.anomaly.side.client.block;

import org.zalvetro.stalker.anomaly.common.Liquid;
import org.zalvetro.stalker.anomaly.common.block.BlockLiquid;

public class CBlockLiquid extends BlockLiquid {

	public CBlockLiquid(final Liquid liquid) {
		super(liquid);
	}

}
