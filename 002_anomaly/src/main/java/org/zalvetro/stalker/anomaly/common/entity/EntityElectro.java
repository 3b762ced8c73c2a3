/*
 * Anomaly entity that keeps short-lived discharge and ball-discharge effects in its own lists. It
 * ages and prunes them on every tick, randomly spawns new ones, and exposes the lists for drawing.
 */
package org.zalvetro.stalker.anomaly.common.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.World;

public class EntityElectro extends EntityAnomaly {

	private static final int DURATION_DISCHARGE = 12;
	private static final int DURATION_BALL_DISCHARGE = 5;

	private List<Discharge> discharges = new ArrayList<Discharge>();
	private List<BallDischarge> ballDischarges = new ArrayList<BallDischarge>();

	public EntityElectro(final World world) {
		super(world);
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();

		// Aging runs before spawning, so an effect added on this tick is first aged on the next
		// one.
		updateEffects(discharges);
		updateEffects(ballDischarges);

		// A 1-in-4 chance per tick while fewer than 4 discharges exist, each at a random yaw in
		// [0, 360).
		if(discharges.size() < 4 && random.nextInt(4) == 0)
			discharges.add(new Discharge(random.nextFloat() * 360.0f));

		// Balls need at least one live discharge and have a 1-in-10 chance per tick, with x and z
		// in [-1, 1) and y and scale in [0, 1).
		if(!discharges.isEmpty() && random.nextInt(10) == 0)
			ballDischarges.add(new BallDischarge((random.nextDouble() - 0.5D) * 2D, random.nextDouble(), (random.nextDouble() - 0.5D) * 2D, random.nextDouble()));
	}

	/**
	 * Removing through the iterator lets dead effects be dropped during the same pass.
	 */
	private void updateEffects(List<? extends Effect> list) {
		Iterator<? extends Effect> iterator = list.iterator();
		while(iterator.hasNext()) {
			Effect effect = iterator.next();
			effect.update();
			if(!effect.isAlive())
				iterator.remove();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Discharge> getDischarges() {
		return discharges;
	}

	public List<BallDischarge> getBallDischarges() {
		return ballDischarges;
	}

	private static abstract class Effect {

		protected int ticks = 0;

		protected void update() {
			ticks++;
		}

		protected abstract boolean isAlive();

	}

	public static class Discharge extends Effect {

		private final float yaw;

		public Discharge(final float yaw) {
			this.yaw = yaw;
		}

		public float getYaw() {
			return yaw;
		}

		@Override
		public boolean isAlive() {
			return ticks < DURATION_DISCHARGE;
		}

		/**
		 * Fraction of the 12-tick lifetime; at 6 ticks with a partial tick of 0.5 it is 6.5 / 12 ≈
		 * 0.54.
		 */
		public float getProgress(final float tickProgress) {
			return (ticks + tickProgress) / DURATION_DISCHARGE;
		}

	}
	public static class BallDischarge extends Effect {

		private final double x, y, z;

		private final double scale;

		private float roll;

		public BallDischarge(final double x, final double y, final double z, final double scale) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.scale = scale;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}

		public double getZ() {
			return z;
		}

		public double getScale() {
			return scale;
		}

		public float getRoll() {
			return roll;
		}

		@Override
		protected void update() {
			super.update();
			// Roll starts at 0 and is re-randomized on ticks 2 and 4 of the 5-tick life.
			if(ticks % 2 == 0)
				roll = random.nextFloat() * 360.0f;
		}

		@Override
		public boolean isAlive() {
			return ticks < DURATION_BALL_DISCHARGE;
		}

	}

}
