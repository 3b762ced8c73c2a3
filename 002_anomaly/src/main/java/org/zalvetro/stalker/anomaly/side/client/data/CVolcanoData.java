/*
 * Client-side effects for the volcano anomaly: three static helpers each build one particle and
 * pass it to the shared spawn methods, two as textured sparks and one as a heat-haze distortion.
 * The spark classes drive their attributes through shared AttribFunc instances that receive the
 * particle, so size grows geometrically, alpha rises and then falls over the last five ticks,
 * position drifts along the given vector and gravity changes by a fixed step each update. Each
 * class applies its own Z roll to a copy of the incoming matrix before delegating tessellation.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityVolcano;

public class CVolcanoData extends CAnomalyData {

	public CVolcanoData() {
		super(Anomaly.VOLCANO, CTileEntityVolcano.class);
	}


	/**
	 * size multiplies the random base size; scale multiplies size, drift and velocity; vector
	 * supplies the drift added per update.
	 */
	public static void spawnFlameSpark(World world, double x, double y, double z, int duration, double size, double scale, Vec3 vector, double velocity) {
		spawnParticle(new FlameSparkParticle(world, x, y, z, duration, size, scale, velocity, vector));
	}


	public static void spawnFlameMiniSpark(World world, double x, double y, double z, int duration, double scale, Vec3 vector, double velocity) {
		spawnParticle(new FlameSparkMiniParticle(world, x, y, z, duration, scale, velocity, vector));
	}


	public static void spawnHeat(World world, double x, double y, double z, double scale) {
		spawnDistortion(new HeatHazeDistortion(world, x, y, z, scale));
	}

	private static class FlameSparkParticle extends FlameEffect.DefaultFlameSparkParticle {
		private static final AttribFunc FUNCTION_RESIZE = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				// Grows by 7.5% per update, so after ten updates the size is about 2.06 times its
				// start.
				attrib.change(attrib.getCurrent() * 1.075D);
			}
		};

		private static final AttribFunc FUNCTION_ALPHA = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				// Fading begins five ticks before duration ends. With duration 20, fadeStart is
				// 15: tick 0 gives about 0.313, tick 14 reaches 0.5, tick 15 drops to 0.4 and tick
				// 19 to 0. For a duration of 5 or less, fadeStart is zero or negative and only the
				// fade branch runs.
				int fadeStart = particle.duration - 5;

				attrib.change(particle.ticks >= fadeStart ? (1.0D - ((particle.ticks + 1 - fadeStart) / 5.0D)) * 0.50D : 0.3D + (((particle.ticks + 1) / (double) fadeStart) * 0.2D));
			}
		};

		private static final AttribFunc FUNCTION_TRANSLATION_X = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				// Adds the vector's first component times scale on each update, so the drift grows
				// with scale but not with velocity.
				attrib.add(particle.vector.field_72450_a * particle.scale);
			}
		};

		private static final AttribFunc FUNCTION_TRANSLATION_Z = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				attrib.add(particle.vector.field_72449_c * particle.scale);
			}
		};
		private static final AttribFunc FUNCTION_GRAVITY = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				// Gravity starts at -11 times the velocity argument and rises by 1.3 times the
				// scaled velocity per update; with scale 1 and velocity v it passes zero on the
				// ninth update (-11v + 9 × 1.3v = 0.7v).
				attrib.add(1.3 * particle.velocity);
			}
		};
		private static final AttribFunc FUNCTION_ROLL = new AttribFunc<FlameSparkParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkParticle particle) {
				attrib.add(particle.rollSpeed);
			}
		};

		/**
		 * Random start between 0 and 360, advanced by rollSpeed on each update.
		 */
		public Attrib roll = new Attrib(RandomHelper.randomRange(0D, 360D));
		/**
		 * The offset of -50 means that, for a draw between 20 and 80, the speed lies between -30
		 * and 30, so sparks turn either way.
		 */
		public final double rollSpeed = RandomHelper.randomRange(20.0D, 80D) - 50D;
		public final double velocity;
		public final Vec3 vector;

		public FlameSparkParticle(World world, double x, double y, double z, int duration, double size, double scale, double velocity, Vec3 vector) {
			super(world, x, y, z, scale);

			this.vector = vector;
			this.velocity = velocity * scale;

			posX.setFunction(FUNCTION_TRANSLATION_X);
			posZ.setFunction(FUNCTION_TRANSLATION_Z);

			// For example, scale 1 and size 2 give a start of 0.4 to 0.45 before FUNCTION_RESIZE
			// grows it.
			this.size.set(RandomHelper.randomRange(0.2D, 0.225D) * scale * size);
			this.size.setFunction(FUNCTION_RESIZE);

			// Starts invisible; FUNCTION_ALPHA sets the value from the first update on.
			alpha.set(0.0D);
			alpha.setFunction(FUNCTION_ALPHA);

			gravity.set(-11D * velocity);
			gravity.setFunction(FUNCTION_GRAVITY);

			roll.setFunction(FUNCTION_ROLL);

			// FUNCTION_ALPHA derives fadeStart from this value, so a duration of 5 or less skips
			// the fade-in.
			this.duration = duration;
		}


		public boolean ignoreBrightness() {
			return true;
		}


		@Override
		public boolean isAlive() {
			return super.isAlive();
		}


		@Override
		public void update() {
			super.update();
			// roll is a field of this subclass rather than a base attribute, so it is advanced
			// here by FUNCTION_ROLL after the base update.
			roll.update(this);
		}


		public float getBlendMode() {
			return 0.75F;
		}


		@Override
		public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
			// Copies the caller's matrix into the shared temporary so the rotation leaves the
			// caller's matrix unchanged, then adds the roll read at tickProgress.
			TMP_MATRIX.set(matrix);
			TMP_MATRIX.rotateAroundZ2(roll.get(tickProgress));

			super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
		}
	}

	private static class FlameSparkMiniParticle extends FlameEffect.DefaultFlameSparkMiniParticle {
		private static final AttribFunc FUNCTION_RESIZE = new AttribFunc<FlameSparkMiniParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkMiniParticle particle) {
				// Grows by 5% per update, about 1.63 times after ten updates, which is slower than
				// the larger spark.
				attrib.change(attrib.getCurrent() * 1.05D);
			}
		};

		private static final AttribFunc FUNCTION_ALPHA = new AttribFunc<FlameSparkMiniParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkMiniParticle particle) {
				int fadeStart = particle.duration - 5;

				attrib.change(particle.ticks >= fadeStart ? (1.0D - ((particle.ticks + 1 - fadeStart) / 5.0D)) * 0.50D : 0.3D + (((particle.ticks + 1) / (double) fadeStart) * 0.2D));
			}
		};

		private static final AttribFunc FUNCTION_TRANSLATION_X = new AttribFunc<FlameSparkMiniParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkMiniParticle particle) {
				attrib.add(particle.vector.field_72450_a * particle.scale);
			}
		};

		private static final AttribFunc FUNCTION_TRANSLATION_Z = new AttribFunc<FlameSparkMiniParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkMiniParticle particle) {
				attrib.add(particle.vector.field_72449_c * particle.scale);
			}
		};
		private static final AttribFunc FUNCTION_GRAVITY = new AttribFunc<FlameSparkMiniParticle>() {
			@Override
			public void update(Attrib attrib, FlameSparkMiniParticle particle) {
				attrib.add(1.3 * particle.velocity);
			}
		};

		/**
		 * A plain value fixed at construction with no update function, so mini sparks keep one
		 * random roll and never spin.
		 */
		public final double roll = RandomHelper.randomRange(0D, 360D);
		public final double velocity;
		public final Vec3 vector;

		public FlameSparkMiniParticle(World world, double x, double y, double z, int duration, double scale, double velocity, Vec3 vector) {
			super(world, x, y, z, scale);

			this.vector = vector;
			this.velocity = velocity * scale;

			posX.setFunction(FUNCTION_TRANSLATION_X);
			posZ.setFunction(FUNCTION_TRANSLATION_Z);

			// Unlike the larger spark, there is no size argument: the start size is 0.03 to 0.05
			// times scale.
			this.size.set(RandomHelper.randomRange(0.03D, 0.05D) * scale);
			this.size.setFunction(FUNCTION_RESIZE);

			alpha.set(0.0D);
			alpha.setFunction(FUNCTION_ALPHA);

			gravity.set(-11D * velocity);
			gravity.setFunction(FUNCTION_GRAVITY);

			this.duration = duration;
		}


		public boolean ignoreBrightness() {
			return true;
		}


		@Override
		public boolean isAlive() {
			return super.isAlive();
		}


		public float getBlendMode() {
			return 1.0F;
		}


		@Override
		public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
			TMP_MATRIX.set(matrix);
			TMP_MATRIX.rotateAroundZ2(roll);

			super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
		}
	}

	private static class HeatHazeDistortion extends FlameEffect.DefaultHeatHazeDistortion {
		private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
			public void update(Attrib attrib, Particle particle) {
				// Works out to 0.4 minus a third of the live progress; at a progress of 0.5 it is
				// about 0.233.
				attrib.change(0.1D + (0.3D - (particle.getLiveProgress() / 3.0D)));
			}
		};

		/**
		 * Random angle chosen once at construction and applied in tessellate as the distortion's
		 * roll.
		 */
		public final double roll = RandomHelper.randomAngle();

		public HeatHazeDistortion(World world, double x, double y, double z, double scale) {
			super(world, x, y, z, scale);

			size.set(scale * RandomHelper.randomRange(0.6D, 0.9D));
			strength.set(RandomHelper.randomRange(0.06D, 0.1D));
			alpha.set(0.0D);
			alpha.setFunction(FUNCTION_ALPHA);
			// Scaled by scale and given no update function, so it keeps this value for the
			// particle's whole life.
			gravity.set(RandomHelper.randomRange(-2D, -3D) * scale);
			duration = 6;
		}


		@Override
		public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
			TMP_MATRIX.set(matrix);
			TMP_MATRIX.rotateAroundZ2(roll);

			super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
		}
	}
}
