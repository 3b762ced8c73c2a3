/*
 * Particles that orbit a vortex source, and a variant that fires a one-shot detonate callback
 * after a countdown. Each tick, VortexParticle turns its rotation angle and pulls its distance and
 * height toward the source's radius and centre. The rotation and distance then offset the rendered
 * x and z around the particle's own position. IVortexSource supplies speed, strength, radius and
 * centre.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.CachedAttrib;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;

public class VortexEffect {

	public static class VortexParticle extends ScaledParticle {

		/**
		 * Never assigned in the shown code, so the null check in getVec always passes and the
		 * vector is rebuilt on every call.
		 */
		private static Double TMP_ROTATION = null;
		/**
		 * One vector shared by every vortex particle. A caller must read its components before the
		 * next getVec call, because that call overwrites them.
		 */
		private static Vec3 TMP_VEC = Vec3.func_72443_a(0.0D, 0.0D, 1.0D);

		/**
		 * Resets the shared vector to (0, 0, 1) and turns it by yaw degrees, converted to radians.
		 * Its x and z components then give a unit direction on the orbit circle.
		 */
		protected static Vec3 getVec(double yaw) {
			if (TMP_ROTATION == null || TMP_ROTATION.doubleValue() != yaw) {
				Vec3 vec = TMP_VEC;
				TMP_VEC.field_72448_b = 0.0D;
				vec.field_72450_a = 0.0D;
				TMP_VEC.field_72449_c = 1.0D;
				TMP_VEC.func_72442_b((float) Matrix3D.getRadians(yaw));
			}
			return TMP_VEC;
		}

		public final IVortexSource source;
		public final Attrib distance;
		public final Attrib rotation;

		public boolean circularMotion = true;
		public double offsetY = 0;
		public double radiusMultiply = 1;

		/**
		 * Starts at a random angle in [0, 360) so particles spawned together spread around the
		 * circle.
		 */
		public VortexParticle(ParticleRenderer renderer, IVortexSource source, World world, double x, double y, double z,
				double scale, double distance) {
			this(renderer, source, world, x, y, z, scale, RandomHelper.random.nextDouble() * 360.0D, distance);
		}

		public VortexParticle(ParticleRenderer renderer, IVortexSource source, World world, double x, double y, double z,
				double scale, double defRotation, double defDistance) {
			super(renderer, world, x, y, z, scale);
			this.source = source;
			this.rotation = new CachedAttrib(defRotation);
			this.distance = new CachedAttrib(defDistance);
		}

		@Override
		protected void doUpdate() {
			super.doUpdate();

			if (circularMotion)
				updateCircularMotion();
		}

		/**
		 * rotation and distance are updated before the adds, so this tick's changes apply after
		 * their update. Example: radius 2, distance 4, speed 10 and strength 0.1 give range 0.5.
		 * Rotation grows by 5, and distance shrinks by (4-2)*0.1*0.5 = 0.1 to 3.9.
		 */
		protected void updateCircularMotion() {
			double radius = getRadius();
			double speed = getSpeed();

			this.rotation.update(this);
			this.distance.update(this);

			double distance = this.distance.getCurrent();
			double range = getRange(distance, radius);

			rotation.add(speed * range);
			if (distance > radius) {
				double offset = (distance - radius) * (source.getStrength() * range);
				this.distance.add(-offset);
			}

			// Eases the height toward the centre by a quarter of the radial pull factor. A gap of
			// 2 with strength 0.1 and range 0.5 moves posY by 0.025.
			double y = getCenterY() - posY.getCurrent();
			if (y != 0.0D) {
				double offset = y * (source.getStrength() * range) * 0.25D;
				posY.add(offset);
			}
		}

		/**
		 * Inside the radius, returns 1 for full speed. Outside it, speed and pull fall off as
		 * radius/distance.
		 */
		protected static double getRange(double distance, double radius) {
			return (distance <= radius)
					? 1.0D
					: radius / distance;
		}

		protected double getRadius() {
			return source.getRadius() * radiusMultiply;
		}

		protected double getSpeed() {
			return source.getSpeed();
		}

		protected double getCenterX() {
			return source.getCenterX();
		}

		protected double getCenterY() {
			return source.getCenterY() + this.offsetY;
		}

		protected double getCenterZ() {
			return source.getCenterZ();
		}

		/**
		 * The orbit offset is added to the base position from super, not to getCenterX. The circle
		 * is therefore drawn around the particle's own stored x and z.
		 */
		@Override
		public double getPosX(float tickProgress) {
			if (circularMotion) {
				Vec3 vec = getVec(rotation.get(tickProgress));
				return super.getPosX(tickProgress) + vec.field_72450_a * distance.get(tickProgress);
			} else
				return super.getPosX(tickProgress);
		}

		@Override
		public double getPosZ(float tickProgress) {
			if (circularMotion) {
				Vec3 vec = getVec(rotation.get(tickProgress));
				return super.getPosZ(tickProgress) + vec.field_72449_c * distance.get(tickProgress);
			} else
				return super.getPosZ(tickProgress);

		}
	}

	public static abstract class DetonatableVortexParticle extends VortexParticle {

		public DetonatableVortexParticle(ParticleRenderer renderer, IVortexSource source, World world, double x,
				double y, double z, double scale, double distance) {
			super(renderer, source, world, x, y, z, scale, distance);
		}

		public DetonatableVortexParticle(ParticleRenderer renderer, IVortexSource source, World world, double x,
				double y, double z, double scale, double defRotation, double defDistance) {
			super(renderer, source, world, x, y, z, scale, defRotation, defDistance);
		}

		public int detonateDuration = -1;
		public int detonateTicks = 0;
		public boolean detonated = false;

		/**
		 * A positive detonateDuration arms the countdown. With 3, detonate fires during the third
		 * update. It then resets to -1 and 0 so it fires only once, and the callback runs before
		 * super.update.
		 */
		@Override
		public void update() {
			if (detonateDuration > 0) {
				if (++detonateTicks >= detonateDuration) {
					detonateDuration = -1;
					detonateTicks = 0;
					detonated = true;
					detonate();
				}
			}
			super.update();
		}

		protected abstract void detonate();
	}

	public static interface IVortexSource {
		double getSpeed();

		double getStrength();

		double getRadius();

		double getCenterX();

		double getCenterY();

		double getCenterZ();
	}

}
