/*
 * Client tile entity for the TELEPORT_SPIRAL anomaly that keeps a looping sound and a
 * CTeleportSpiralData.Spiral effect running and exposes yaw, pitch and a roll that changes with
 * time. Yaw and pitch come from the NBTTagCompound given to func_145839_a, which also resets
 * liveTicks and drops the effect, so the next updateAnomaly builds a new one. liveTicks grows by
 * one per update and drives the roll.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.side.client.data.CTeleportSpiralData;

// ======================================================
// Anomaly Tile Entity - Teleport Spiral
// ======================================================
public class CTileEntityTeleportSpiral extends CTileEntityAnomaly {
	// =================================
	// Init
	// =================================
	public CTileEntityTeleportSpiral() {
		super(Anomaly.TELEPORT_SPIRAL);
		this.soundIdle.setRepeatable(true);
	}

	// =================================
	// Data
	// =================================
	private int liveTicks;
	/**
	 * Null until the first update and again after func_145839_a; otherwise it holds the spiral
	 * that is currently spawned.
	 */
	private CTeleportSpiralData.Spiral effect;

	private double rotationYaw;
	private double rotationPitch;

	public double getRotationYaw() { return this.rotationYaw; }

	public double getRotationPitch() { return this.rotationPitch; }

	public double getRotationRoll() { return getRotationRoll(0F); }

	/**
	 * The roll moves by -4 per update, and tickProgress adds the fraction between updates. For
	 * example, liveTicks 10 with tickProgress 0.5 gives -(10.5 × 4) = -42.
	 */
	public double getRotationRoll(float tickProgress) { return -((double) this.liveTicks + tickProgress) * 4D; }

	// =================================
	// Updater
	// =================================
	private final AnomalySound soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:teleport_default"));

	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// Runs on every update in any state; only stopSounds stops this sound.
		if (!this.soundIdle.isPlaying()) this.soundIdle.play();
		this.liveTicks++;

		// When isValid() is false, the same Spiral object is despawned and spawned again rather
		// than replaced.
		if (this.effect == null) {
			this.effect = new CTeleportSpiralData.Spiral(this);
			this.effect.spawn();
		} else if (!this.effect.isValid()) {
			this.effect.despawn();
			this.effect.spawn();
		}
	}

	@Override
	protected void stopSounds() { this.soundIdle.stop(); }

	// =================================
	// Passive Effect Part
	// =================================
	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);

		// Read on every call, so new values under the keys yaw and pitch take effect at once.
		this.rotationYaw = nbt.func_74769_h("yaw");
		this.rotationPitch = nbt.func_74769_h("pitch");
		// Resetting liveTicks restarts the roll at 0, and despawning and nulling the effect makes
		// the next update create a new Spiral.
		this.liveTicks = 0;
		if (this.effect != null) {
			this.effect.despawn();
			this.effect = null;
		}
	}

	// =================================
	// Vector Part
	// =================================
	@Override
	public double getCenterY() {
		// The height scales with the anomaly, unlike the fixed 0.5 of the sphere and sky star: 1.5
		// times scale above field_145848_d, so 3 at scale 2.
		return this.field_145848_d + 1.5D * getScale();
	}
}
