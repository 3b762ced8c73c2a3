/*
 * Client tile entity for the STEAM anomaly that emits a heat effect every sixth update in any
 * state. While ACTIVE, it also keeps a looping idle sound playing and spawns six steam jets per
 * update.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CSteamData;

public class CTileEntitySteam extends CTileEntityAnomaly {
	// =================================
	// Init
	// =================================
	public CTileEntitySteam() {
		super(Anomaly.STEAM);
		// Set repeatable once; updateAnomaly only calls play() when the sound is not playing.
		this.soundIdle.setRepeatable(true);
	}

	// =================================
	// Updater
	// =================================
	private final CTileEntityAnomaly.AnomalySound soundIdle = new CTileEntityAnomaly.AnomalySound(new ResourceLocation("stalker_anomaly:steam_default"));

	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		double scale = getScale();
		// Fires at ticks 0, 6, 12 and so on, each time with a random angle from 0 to 360.
		if (ticks % 6 == 0) CSteamData.spawnHeat(this.field_145850_b, getCenterX(), getCenterY(), getCenterZ(), RandomHelper.randomRange(0D, 360D), scale);

		if (state == AnomalyState.ACTIVE) {
			if (!this.soundIdle.isPlaying()) this.soundIdle.play();

			// Six jets on every ACTIVE update with no chance roll. They start 0.175 times scale
			// above the center, each with its own angle and an offset of ±0.225 times scale.
			for (int i = 0; i < 6; i++) {
				CSteamData.spawnSteam(this.field_145850_b, getCenterX(), getCenterY() + 0.175D * scale, getCenterZ(), RandomHelper.randomRange(0D, 360D), RandomHelper.randomRange(-0.225D, 0.225D) * scale, scale);
			}
		}
	}

	/**
	 * No state in updateAnomaly stops the idle sound, so this override is the only place it ends.
	 */
	@Override
	public void stopSounds() { this.soundIdle.stop(); }
}
