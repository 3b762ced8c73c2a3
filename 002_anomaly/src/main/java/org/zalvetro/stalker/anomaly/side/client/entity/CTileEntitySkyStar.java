/*
 * Client tile entity for the SKY_STAR anomaly that spawns a star through RandomHelper.pseudoChance
 * and up to five rays per update, all from a center half a block above field_145848_d.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CSkyStarData;

public class CTileEntitySkyStar extends CTileEntityAnomaly {
	// =======================
	// Init
	// =======================
	public CTileEntitySkyStar() { super(Anomaly.SKY_STAR); }

	// =======================
	// Updater
	// =======================
	private static final int STAR_MAX_ATTEMPTS = 15;
	/**
	 * Starts at the maximum so the first roll uses the full attempt count. It is reset to 0 after
	 * a star and grows by one after each miss.
	 */
	private int starAttempts = STAR_MAX_ATTEMPTS;

	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		if (RandomHelper.pseudoChance(0.05D, this.starAttempts, STAR_MAX_ATTEMPTS)) {
			CSkyStarData.spawnStar(this.field_145850_b, getCenterX(), getCenterY(), getCenterZ(), getScale());
			this.starAttempts = 0;
		} else {
			this.starAttempts++;
		}

		// Five separate 0.2 rolls per update, each spawning a ray at the center.
		for (int i = 0; i < 5; i++) {
			if (RandomHelper.randomChance(0.2D)) CSkyStarData.spawnRay(this.field_145850_b, getCenterX(), getCenterY(), getCenterZ(), getScale());
		}
	}

	/**
	 * A fixed offset of 0.5 that does not depend on scale.
	 */
	@Override
	public double getCenterY() { return this.field_145848_d + 0.5D; }
}
