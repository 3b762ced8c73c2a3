/*
 * Client tile entity for the SPRINGBOARD anomaly. On the first update of DEFAULT it starts a
 * MutableSound and a sphere distortion; on the first update of DETONATE it plays a hit sound,
 * spawns a shock wave and stops that sound. getSound creates the sound lazily, and onPhaseChanged
 * and addDestroyEffects stop it as well.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyPhase;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.side.client.data.CSpringboardData;
import org.zalvetro.stalker.anomaly.side.client.sound.MutableSound;

public class CTileEntitySpringboard extends CTileEntityAnomaly {
	// =================================
	// Init
	// =================================
	public CTileEntitySpringboard() {
		super(Anomaly.SPRINGBOARD);
	}

	// =================================
	// Data
	// =================================
	private MutableSound sound;

	/**
	 * Created on first use and positioned only then, 0.25 above the center; later calls do not
	 * move it.
	 */
	private MutableSound getSound() {
		if (this.sound == null) {
			this.sound = new MutableSound(new ResourceLocation("stalker_anomaly:springboard_default"));
			this.sound.setPosition(getCenterX(), getCenterY() + 0.25D, getCenterZ());
		}

		return this.sound;
	}

	// =================================
	// Updater
	// =================================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		switch (state) {
			case DEFAULT: {
				// Only ticks == 0 acts, so the sound and distortion start once each time DEFAULT
				// begins.
				if (ticks == 0) {
					getSound().play();
					CSpringboardData.spawnSphereDistortion(this, this.field_145850_b, getCenterX(), getCenterY(), getCenterZ(), getScale());
				}
			}
			break;
			// DETONATE is the last case and has no break; ACTIVE and INACTIVE do nothing here.
			case DETONATE: {
				if (ticks == 0) {
					double scale = getScale();

					// The hit sound and shock wave are raised 0.375 and 0.3 times scale above the
					// center.
					this.field_145850_b.func_72980_b(getCenterX(), getCenterY() + 0.375D * scale, getCenterZ(), "stalker_anomaly:springboard_hit", 1F, 1F, true);
					CSpringboardData.spawnShockWave(this.field_145850_b, getCenterX(), getCenterY() + 0.3D * scale, getCenterZ(), scale);
					getSound().stop();
				}
			}
		}
	}

	// =================================
	// Gameplay Part
	// =================================
	@Override
	public void addDestroyEffects() {
		// Checks the field instead of calling getSound(), so no sound is created just to be
		// stopped.
		if (this.sound != null) this.sound.stop();
	}

	@Override
	protected void onPhaseChanged(AnomalyPhase oldPhase, AnomalyPhase newPhase) {
		// After the base handling, the sound is also stopped when the new phase has state
		// DETONATE. The null checks cover a missing phase and a sound that was never created.
		super.onPhaseChanged(oldPhase, newPhase);

		// Sound stop
		if ((newPhase != null) && (newPhase.getState() == AnomalyState.DETONATE) && (this.sound != null)) getSound().stop();
	}
}
