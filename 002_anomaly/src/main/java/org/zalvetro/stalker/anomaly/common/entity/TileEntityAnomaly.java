/*
 * Drives one anomaly block through the phases its Anomaly defines for each state. Each update runs
 * the updateAnomaly hook with the current state and ticks, scans entities inside the scaled
 * bounds, then advances the tick counter; when the counter reaches the phase duration, the phase
 * either loops or moves to its next state. Subclasses change state through setState or
 * setStateIfNeeded. The state ordinal and ticks are saved to NBT, and the light level starts from
 * the Anomaly and is read by BlockAnomaly.
 */
package org.zalvetro.stalker.anomaly.common.entity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyPhase;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.NBTHelper;

public abstract class TileEntityAnomaly extends TileEntity {

	protected final Anomaly anomaly;

	private AnomalyPhase phase;

	protected int ticks = 0;

	private double scale = 1.0;

	private int lightLevel;

	public TileEntityAnomaly(final Anomaly anomaly) {
		this.anomaly = anomaly;
		this.lightLevel = anomaly.getLightLevel();
		// init runs from this constructor, before any field initializer or constructor body of the
		// subclass.
		init();
	}

	public abstract void init();

	public Anomaly getAnomaly() {
		return anomaly;
	}

	public double getCenterX() {
		return field_145851_c + 0.5D;
	}

	public double getCenterY() {
		// Unlike X and Z, no 0.5 offset is added here.
		return field_145848_d;
	}

	public double getCenterZ() {
		return field_145849_e + 0.5D;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(final double scale) {
		this.scale = scale;
	}

	public int getTicks() {
		return ticks;
	}

	public AnomalyPhase getPhase() {
		return phase;
	}

	public AnomalyState getState() {
		return phase == null ? null : phase.getState();
	}

	protected boolean setStateIfNeeded(final AnomalyState state, final boolean notify) {
		return setStateIfNeeded(state, 0, notify);
	}

	/**
	 * An unchanged state, including its tick count, is left alone and false is returned.
	 */
	protected boolean setStateIfNeeded(final AnomalyState state, final int ticks, final boolean notify) {
		if(getState() != state) {
			setState(state, ticks, notify);
			return true;
		}
		return false;
	}

	protected void setState(final AnomalyState state, final boolean notify) {
		setState(state, 0, notify);
	}

	protected void setState(final AnomalyState state, final int ticks, final boolean notify) {
		setPhase(anomaly.getPhase(state), ticks, notify);
	}

	protected void setPhase(final AnomalyPhase phase, final int ticks, final boolean notify) {
		AnomalyPhase oldPhase = getPhase();
		this.phase = phase;
		this.ticks = ticks;
		// With notify false, as when loading from NBT, onPhaseChanged is skipped.
		if(notify)
			onPhaseChanged(oldPhase, phase);
	}

	protected void onPhaseChanged(final AnomalyPhase oldPhase, final AnomalyPhase newPhase) {

	}

	/**
	 * Updates the anomaly.
	 */
	@Override
	public void func_145845_h() {
		AnomalyPhase phase = getPhase();
		if(phase != null) {
			updateAnomaly(getState(), ticks);
			updateCollisionIfNeeded();
			// If the hook or a collision has already switched phase, counting is skipped so the
			// new phase keeps the ticks it was given.
			if(phase == getPhase()) updatePhase();
		}
	}

	protected void updatePhase() {
		// With a duration of 20, the update that takes ticks from 19 to 20 either resets it to 0
		// for a looped phase or switches to the next state at tick 0 with notification.
		if(++ticks >= phase.getDuration()) {
			if(phase.isLooped()) ticks = 0;
			else setState(phase.getNextState(), true);
		}
	}

	protected void updateAnomaly(final AnomalyState state, final int ticks) {

	}

	protected boolean isCollidable() {
		return true;
	}

	protected void updateCollisionIfNeeded() {
		if(isCollidable()) {
			AxisAlignedBB bounds = getBoundingBox();
			if(bounds != null) updateCollision(bounds);
		}
	}

	protected void updateCollision(final AxisAlignedBB bounds) {
		// Stops at the first entity for which collideWithEntity returns true; the default returns
		// false, so every entity is visited.
		List<Entity> entityList = field_145850_b.func_72872_a(Entity.class, bounds);
		for(Entity entity : entityList)
			if(collideWithEntity(entity)) break;
	}

	public boolean collideWithEntity(final Entity entity) {
		return false;
	}

	public AxisAlignedBB getBoundingBox() {
		return getScaledBoundingBox(this, getScale());
	}

	/**
	 * Shifts the Anomaly's bounds for this scale to the center point; for a block at (10, 64, -3)
	 * with bounds from -0.5 to 0.5 on X, the result spans 10 to 11 on X. A null box means no
	 * collision scan.
	 */
	protected static AxisAlignedBB getScaledBoundingBox(final TileEntityAnomaly entityAnomaly, final double scale) {
		AxisAlignedBB bounds = entityAnomaly.anomaly.getBounds(scale);
		if(bounds != null) {
			double centerX = entityAnomaly.getCenterX();
			double centerY = entityAnomaly.getCenterY();
			double centerZ = entityAnomaly.getCenterZ();
			bounds.field_72340_a += centerX;
			bounds.field_72336_d += centerX;
			bounds.field_72338_b += centerY;
			bounds.field_72337_e += centerY;
			bounds.field_72339_c += centerZ;
			bounds.field_72334_f += centerZ;
		}
		return bounds;
	}

	public void addDestroyEffects() {

	}

	/**
	 * A missing key or an index outside the enum, such as the -1 written when there is no phase,
	 * yields null.
	 */
	protected static AnomalyState readState(final NBTTagCompound nbt) {
		Byte stateIndex = NBTHelper.getByte(nbt, "state", null);
		if(stateIndex != null) {
			AnomalyState[] states = AnomalyState.values();
			if(stateIndex >= 0 && stateIndex < states.length)
				return states[stateIndex];
		}
		return null;
	}

	@Override
	public void func_145839_a(final NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		setState(readState(nbt), NBTHelper.getInteger(nbt, "ticks", 0), false);
	}

	@Override
	public void func_145841_b(final NBTTagCompound nbt) {
		super.func_145841_b(nbt);
		nbt.func_74774_a("state", (byte)(phase == null ? -1 : phase.getState().ordinal()));
		nbt.func_74768_a("ticks", ticks);
	}

	public void setLightLevelFloat(final float light) {
		// Maps 0–1 onto 0–15 by truncation, so 0.5 gives 7.
		setLightLevelInt((int)(15.0f * light));
	}

	public void setLightLevelInt(final int lightLevel) {
		// Acts only on a change; the relight at this position runs only when the world flag
		// field_72995_K is true.
		if(this.lightLevel != lightLevel) {
			this.lightLevel = lightLevel;
			if(field_145850_b.field_72995_K)
				field_145850_b.func_147451_t(field_145851_c, field_145848_d, field_145849_e);
		}
	}

	public int getLightLevel() {
		return lightLevel;
	}

}
