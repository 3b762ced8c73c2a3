/*
 * Shared client base for the fruit punch anomalies that plays a looping buzz and a hit sound when
 * an EntityLivingBase or EntityBolt touches the anomaly. collideWithEntity sets a per-pass flag
 * that updateCollision clears first. updateAnomaly turns that flag into a 25-update hit delay, and
 * subclasses read the delay through isCollided() and add effects in onCollideWithEntity.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;

// ======================================================
// Base Anomaly Core - Fruit Punch
// ======================================================
public abstract class CTileEntityFruitPunchBased extends CTileEntityAnomaly {
	public CTileEntityFruitPunchBased(Anomaly anomaly) {
		super(anomaly);
		// soundIdle already exists from its field initializer here; soundHit is final without an
		// initializer, so the constructor must assign it.
		this.soundIdle.setRepeatable(true);
		this.soundHit = new CTileEntityAnomaly.AnomalySound(new ResourceLocation("stalker_anomaly:buzz_hit"));
	}

	/**
	 * Set during a collision pass and reset at the start of the next one.
	 */
	private boolean collided;
	/**
	 * -1 means no hit window is open; otherwise it counts down the updates before another hit
	 * sound may play.
	 */
	private int hitDelay = -1;
	private final CTileEntityAnomaly.AnomalySound soundIdle = new CTileEntityAnomaly.AnomalySound(new ResourceLocation("stalker_anomaly:buzz_default"));
	private final CTileEntityAnomaly.AnomalySound soundHit;

	@Override
	protected void updateCollision(AxisAlignedBB bounds) {
		// Cleared before the inherited pass so the flag reflects only contacts found in this pass.
		this.collided = false;
		super.updateCollision(bounds);
	}

	@Override
	public boolean collideWithEntity(Entity entity) {
		// Other entities are ignored and leave the flag unchanged.
		if (!(entity instanceof EntityLivingBase) && !(entity instanceof EntityBolt)) return false;
		this.collided = true;
		return onCollideWithEntity(entity);
	}

	/**
	 * Stays true from a hit until the delay drops below zero, not only while something is
	 * touching.
	 */
	public boolean isCollided() { return this.hitDelay >= 0; }

	protected abstract boolean onCollideWithEntity(Entity entity);

	@Override
	protected void updateAnomaly(AnomalyState state, int ticks) {
		// The decrement runs before the check. A delay set to 25 reaches -1 on the 26th following
		// update, and a contact on that update plays the hit again.
		if (isCollided()) this.hitDelay--;
		if (this.collided && this.hitDelay < 0) {
			// Stopped before play() so a hit sound that is still playing is replaced.
			this.soundHit.stop();
			this.soundHit.play();
			this.hitDelay = 25;
		}

		if (!this.soundIdle.isPlaying()) this.soundIdle.play();
	}

	@Override
	public void stopSounds() {
		this.soundIdle.stop();
		this.soundHit.stop();
	}
}
