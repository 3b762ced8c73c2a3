/*
 * Forge classic fluid block for one Liquid, built from that Liquid's fluid and material and named
 * "liquid_" plus the lowercase name, matching the name Liquid.initialize registers.
 */
package org.zalvetro.stalker.anomaly.common.block;

import java.util.Locale;

import net.minecraftforge.fluids.BlockFluidClassic;

import org.zalvetro.stalker.anomaly.common.Liquid;

public class BlockLiquid extends BlockFluidClassic {

	private final Liquid liquid;

	public BlockLiquid(final Liquid liquid) {
		super(liquid.getFluid(), liquid.getMaterial());
		this.liquid = liquid;
		func_149663_c("liquid_" + liquid.getName().toLowerCase(Locale.ENGLISH));
	}

	public Liquid getLiquid() {
		return liquid;
	}

}
