/*
 * Client tile entity for the FRUIT_PUNCH anomaly, built on CTileEntityFruitPunchBased for its buzz
 * sounds and hit timing. Each contact passed on by the base spawns a burst of bubbles, and each
 * update may add a bubble and wave pair near the center.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CFruitPunchData;

public class CTileEntityFruitPunch extends CTileEntityFruitPunchBased {
	// =======================
	// Init
	// =======================
	public CTileEntityFruitPunch() { super(Anomaly.FRUIT_PUNCH); }

	// =======================
	// Collision
	// =======================
	@Override
	protected boolean onCollideWithEntity(Entity entity) {
		// Eight tries at 0.8 each. Bubbles land within ±0.4 of the center without scaling, get a
		// duration of 21 to 30 (nextInt(10) gives 0 to 9) and 0.5 to 0.7 of the anomaly scale.
		for (int i = 0; i < 8; i++) {
			if (RandomHelper.randomChance(0.8D)) {
				double x = getCenterX() + RandomHelper.randomRange(-0.4D, 0.4D);
				double z = getCenterZ() + RandomHelper.randomRange(-0.4D, 0.4D);
				CFruitPunchData.spawnBubble(this.field_145850_b, x, getCenterY(), z, 21 + RandomHelper.random.nextInt(10), getScale() * RandomHelper.randomRange(0.5D, 0.7D));
			}
		}

		// The base collideWithEntity returns this value unchanged.
		return true;
	}

	// =======================
	// Update
	// =======================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// Runs first so the base updates the hit delay and idle sound each update.
		super.updateAnomaly(state, ticks);

		// Bubble and wave share one position and one random scale of 0.6 to 1.0, which is not
		// multiplied by getScale(). The wave sits 0.2 higher, and the bubble duration is 35 to 44.
		if (RandomHelper.randomChance(0.0375D)) {
			double x = getCenterX() + RandomHelper.randomRange(-0.225D, 0.225D);
			double z = getCenterZ() + RandomHelper.randomRange(-0.225D, 0.225D);
			double scale = RandomHelper.randomRange(0.6D, 1.0D);
			int duraion = 35 + RandomHelper.random.nextInt(10);

			CFruitPunchData.spawnBubble(this.field_145850_b, x, getCenterY(), z, duraion, scale);
			CFruitPunchData.spawnWave(this.field_145850_b, x, getCenterY() + 0.2D, z, scale);
		}
	}
}
