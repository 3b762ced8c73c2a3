/*
 * Client tile entity for the FRUIT_PUNCH2 anomaly that uses CTileEntityFruitPunchBased for sounds
 * and hit timing and adds four kinds of random particles around the center on each update. All
 * spawn chances are tripled while isCollided() holds, which is the window after a hit that the
 * base class counts down.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CFruitPunch2Data;

public class CTileEntityFruitPunch2 extends CTileEntityFruitPunchBased {
	// =======================
	// Init
	// =======================
	public CTileEntityFruitPunch2() { super(Anomaly.FRUIT_PUNCH2); }

	// =======================
	// Collision
	// =======================
	@Override
	protected boolean onCollideWithEntity(Entity entity) { return true; }

	// =======================
	// Update
	// =======================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// Must run first so the base updates hitDelay before isCollided() is read below.
		super.updateAnomaly(state, ticks);

		double scale = getScale();
		// During a hit window the fog chance of 0.065 becomes 0.195, and the largest, 0.085 for
		// huge explosions, becomes 0.255, so every product stays below 1.
		double progressive = isCollided() ? 3D : 1D;

		if (RandomHelper.randomChance(0.065D * progressive)) {
			double x = getCenterX() + RandomHelper.randomRange(-0.65D, 0.65D) * scale;
			double z = getCenterZ() + RandomHelper.randomRange(-0.65D, 0.65D) * scale;
			CFruitPunch2Data.spawnFog(this.field_145850_b, x, getCenterY(), z, RandomHelper.randomRange(0.75D, 1.0D) * scale);
		}

		// Five explosion tries per update, spread ±1.2 times scale, the widest of the four
		// effects.
		for (int i = 0; i < 5; i++) {
			if (RandomHelper.randomChance(0.045D * progressive)) {
				double x = getCenterX() + RandomHelper.randomRange(-1.2D, 1.2D) * scale;
				double z = getCenterZ() + RandomHelper.randomRange(-1.2D, 1.2D) * scale;
				CFruitPunch2Data.spawnExplosion(this.field_145850_b, x, getCenterY() + 0.05D, z, RandomHelper.randomRange(0.8D, 1.0D) * scale);
			}
		}

		// Huge explosions sit 0.05 times scale below the center, while ordinary explosions sit a
		// fixed 0.05 above it.
		for (int i = 0; i < 3; i++) {
			if (RandomHelper.randomChance(0.085D * progressive)) {
				double x = getCenterX() + RandomHelper.randomRange(-0.85D, 0.85D) * scale;
				double z = getCenterZ() + RandomHelper.randomRange(-0.85D, 0.85D) * scale;
				CFruitPunch2Data.spawnExplosionHuge(this.field_145850_b, x, getCenterY() - 0.05D * scale, z, RandomHelper.randomRange(0.75D, 1.0D) * scale);
			}
		}

		// Four bubble tries within ±0.95 times scale; unlike CTileEntityFruitPunch, these calls
		// take no duration.
		for (int i = 0; i < 4; i++) {
			if (RandomHelper.randomChance(0.05D * progressive)) {
				double x = getCenterX() + RandomHelper.randomRange(-0.95D, 0.95D) * scale;
				double z = getCenterZ() + RandomHelper.randomRange(-0.95D, 0.95D) * scale;
				CFruitPunch2Data.spawnBubble(this.field_145850_b, x, getCenterY(), z, RandomHelper.randomRange(0.75D, 1.0D) * scale);
			}
		}
	}
}
