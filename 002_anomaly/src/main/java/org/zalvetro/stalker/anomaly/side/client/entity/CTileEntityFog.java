/*
 * Client tile entity for the FOG anomaly that finds its FogType from the block and, once a type is
 * known, spawns fog particles on a 3 by 3 grid around the center. getType caches the result of
 * getSubTypeFromBlock. func_145845_h skips the inherited update while the type is null, which also
 * keeps updateAnomaly from using a null type.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CFogData;

public class CTileEntityFog extends CTileEntityAnomaly {
	// =======================
	// Init
	// =======================
	public CTileEntityFog() { super(Anomaly.FOG); }

	// =======================
	// Data
	// =======================
	private FogType cachedType = null;

	public FogType getType() {
		// A null result is not cached, so the lookup is retried on every call until it returns a
		// type.
		if (this.cachedType == null) this.cachedType = ((FogType)this.anomaly.getSubTypeFromBlock(this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e));
		return this.cachedType;
	}

	// =======================
	// Update
	// =======================
	@Override
	public void func_145845_h() {
		if (this.getType() != null) super.func_145845_h();
	}

	@Override
	protected boolean isCollidable() { return false; }

	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		double scale = getScale();
		FogType type = getType();

		// Offsets -1.25, 0 and 1.25 on each axis give nine cells, and each cell rolls
		// type.getIntensity() on its own. Each point is jittered by ±0.175 before scaling, so at
		// scale 1 an outer cell lands 1.075 to 1.425 from the center on that axis.
		for (double offsetX = -1.25D; offsetX <= 1.25D; offsetX += 1.25D) {
			for (double offsetZ = -1.25D; offsetZ <= 1.25D; offsetZ += 1.25D) {
				if (RandomHelper.randomChance(type.getIntensity())) {
					double x = getCenterX() + (RandomHelper.randomRange(-0.175D, 0.175D) + offsetX) * scale;
					double z = getCenterZ() + (RandomHelper.randomRange(-0.175D, 0.175D) + offsetZ) * scale;
					CFogData.spawnFog(type, this.field_145850_b, x, getCenterY(), z, scale);
				}
			}
		}
	}
}
