/*
 * Client tile entity for the TELEPORT_SPHERE anomaly that keeps one sphere distortion particle at
 * a center half a block above field_145848_d. updateAnomaly spawns a new particle when none is
 * held or the held one is no longer alive. func_145839_a kills the current particle, so a later
 * update replaces it.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.particles.Particle;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.side.client.data.CTeleportSphereData;

// ======================================================
// Teleport - Sphere
// ======================================================
public class CTileEntityTeleportSphere extends CTileEntityAnomaly {
	// =========================
	// Init
	// =========================
	public CTileEntityTeleportSphere() { super(Anomaly.TELEPORT_SPHERE); }

	// =========================
	// Data Part
	// =========================
	private Particle distortion;

	// =========================
	// Updater Part
	// =========================
	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// The null check covers the first update, and isAlive() covers a particle that has ended,
		// so only one sphere is tracked at a time.
		if ((this.distortion == null) || !this.distortion.isAlive()) {
			this.distortion = CTeleportSphereData.spawnSphere(this, this.field_145850_b, getCenterX(), getCenterY(), getCenterZ(), getScale());
		}
	}

	// =========================
	// Passive Effect Part
	// =========================
	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		// The base handles the NBTTagCompound first. The reference is not cleared after die(), so
		// the respawn depends on isAlive() returning false afterwards.
		super.func_145839_a(nbt);

		if (this.distortion != null) this.distortion.die();
	}

	// =========================
	// Vector Part
	// =========================
	@Override
	public double getCenterY() { return this.field_145848_d + 0.5D; }
}
