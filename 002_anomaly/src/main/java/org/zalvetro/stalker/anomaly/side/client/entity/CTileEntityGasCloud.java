/*
 * Client tile entity for the GAS_CLOUD anomaly that spawns cloud and heat particles around its
 * center on every update, whatever the state.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CGasCloudData;

public class CTileEntityGasCloud extends CTileEntityAnomaly {
	// =================================
	// Init
	// =================================
	public CTileEntityGasCloud() {
		super(Anomaly.GAS_CLOUD);
	}

	// =================================
	// Updater
	// =================================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// Four rounds per update. Each round rolls a cloud at 0.5 within ±0.325 times scale and a
		// heat effect at 0.1 within ±0.4 times scale. Both get 0.75 of the anomaly scale, so at
		// scale 2 the particles get 1.5.
		for (int i = 0; i < 4; i++) {
			if (RandomHelper.randomChance(0.5D)) {
				double scale = getScale();
				double x = getCenterX() + RandomHelper.randomRange(-0.325D, 0.325D) * scale;
				double z = getCenterZ() + RandomHelper.randomRange(-0.325D, 0.325D) * scale;
				CGasCloudData.spawnCloud(this.field_145850_b, x, getCenterY(), z, scale * 0.75D);
			}

			if (RandomHelper.randomChance(0.1D)) {
				double scale = getScale();
				double x = getCenterX() + RandomHelper.randomRange(-0.4D, 0.4D) * scale;
				double z = getCenterZ() + RandomHelper.randomRange(-0.4D, 0.4D) * scale;
				CGasCloudData.spawnHeat(this.field_145850_b, x, getCenterY(), z, scale * 0.75D);
			}
		}
	}
}
