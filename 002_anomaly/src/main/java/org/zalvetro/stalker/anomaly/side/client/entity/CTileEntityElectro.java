/*
 * Client tile entity for the ELECTRO anomaly that turns the AnomalyState passed to updateAnomaly
 * into sounds, CElectroData particle spawns and a light level. A looping idle sound plays while
 * ACTIVE and is stopped on DETONATE or through stopSounds. The light rises by one per ACTIVE
 * update up to 7, is set to 12 while detonating and to 0 when INACTIVE.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CElectroData;

public class CTileEntityElectro extends CTileEntityAnomaly {
	// =================================
	// Data
	// =================================
	private final CTileEntityAnomaly.AnomalySound soundIdle = new CTileEntityAnomaly.AnomalySound(new ResourceLocation("stalker_anomaly:electro_default"));

	// =================================
	// Init
	// =================================
	public CTileEntityElectro() {
		super(Anomaly.ELECTRO);
		// Set repeatable once at construction; updateAnomaly only calls play() when isPlaying() is
		// false, so it is not restarted on each ACTIVE update.
		soundIdle.setRepeatable(true);
	}

	// =================================
	// Updater
	// =================================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		switch (state) {
			case DEFAULT: {}
			break;
			case DETONATE: {
				// The hit sound goes through func_72980_b only on the first DETONATE update (ticks
				// == 0), while the storm below repeats on every update with ticks >= 0.
				if (ticks == 0)
					this.field_145850_b.func_72980_b(getCenterX(), getCenterY(), getCenterZ(), "stalker_anomaly:electro_hit", 1F, 1F, false);

				if (ticks >= 0) {
					if (this.soundIdle.isPlaying())
						this.soundIdle.stop();

					double scale = getScale();
					// Ten storm particles per update, each offset on every axis by
					// randomRange(-2.25, 2.25) times scale; at scale 2 that reaches up to 4.5 from
					// the center.
					for (int i = 0; i < 10; i++) {
						CElectroData.spawnStorm(this.field_145850_b, getCenterX() + RandomHelper.randomRange(-2.25D, 2.25D) * scale, getCenterY() + RandomHelper.randomRange(-2.25D, 2.25D) * scale, getCenterZ() + RandomHelper.randomRange(-2.25D, 2.25D) * scale, scale);
					}

					setLightLevelInt(12);
				}
			}
			break;
			case ACTIVE: {
				if (!this.soundIdle.isPlaying())
					this.soundIdle.play();

				// The discharge sits at the center, raised 0.0125 times scale, with an angle from
				// randomRange(0, 360).
				if (RandomHelper.randomChance(0.205D))
					CElectroData.spawnDischarge(this.field_145850_b, getCenterX(), getCenterY() + 0.0125D * getScale(), getCenterZ(), RandomHelper.randomRange(0, 360D), getScale());

				// Ball discharges start from field_145851_c, field_145848_d and field_145849_e
				// instead of the center getters, offset ±1.4 times scale horizontally and 0.25 to
				// 0.95 times scale upward.
				if (RandomHelper.randomChance(0.075D)) {
					double scale = getScale();
					CElectroData.spawnBallDischarge(this.field_145850_b, this.field_145851_c + RandomHelper.randomRange(-1.4D, 1.4D) * scale, this.field_145848_d + (0.25D + RandomHelper.randomRange(0D, 0.7D)) * scale, this.field_145849_e + RandomHelper.randomRange(-1.4D, 1.4D) * scale, scale);
				}

				// From 0 the light reaches 7 after seven ACTIVE updates and then stays; a level
				// above 7 left over from DETONATE is not lowered here.
				int lightLevel = getLightLevel();
				if (lightLevel < 7) setLightLevelInt(lightLevel + 1);
			}
			break;
			// INACTIVE is the last case, so it needs no break.
			case INACTIVE: setLightLevelInt(0);
		}
	}

	@Override
	public void stopSounds() { this.soundIdle.stop(); }
}
