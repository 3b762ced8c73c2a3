/*
 * Client-side data for the teleport spiral anomaly: it registers one texture renderer and one
 * distortion renderer, and Spiral binds a textured particle and a distortion particle to one tile
 * entity. A caller builds a Spiral from the tile entity, calls spawn, polls isValid and calls
 * despawn to end both particles. Each particle also kills itself once the tile entity at the
 * source's coordinates is no longer that same object, and each is drawn with an orientation
 * rebuilt from the source every frame.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.client.renderer.Tessellator;

import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.ScaledDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityTeleportSpiral;

public class CTeleportSpiralData extends CAnomalyData {
	private static final ParticleRenderer TEXTURE_RENDERER = new ParticleRenderer().setCullfaced(false).setTexturePath("stalker_anomaly:spiral");
	private static final DistortionRenderer DISTORTION_RENDERER = new DistortionRenderer().setCullfaced(false).setTexturePath("stalker_anomaly:teleport/spiral");

	public CTeleportSpiralData() {
		super(Anomaly.TELEPORT_SPIRAL, CTileEntityTeleportSpiral.class);
	}

	@Override
	public void initialize() {
		super.initialize();
		// Registers the static renderers that SpiralParticle and SpiralDistortion pass to their
		// super constructors, after the base setup has run.
		registerParticleRenderer(TEXTURE_RENDERER);
		registerDistortionRenderer(DISTORTION_RENDERER);
	}

	public static class Spiral {
		private final CTileEntityTeleportSpiral source;
		private final SpiralParticle texture;
		private final SpiralDistortion distortion;

		public Spiral(CTileEntityTeleportSpiral source) {
			this.source = source;
			texture = new SpiralParticle(source);
			distortion = new SpiralDistortion(source);
		}


		/**
		 * True only while both halves are alive; if either dies, through despawn or the
		 * tile-entity check, the pair counts as invalid.
		 */
		public boolean isValid() {
			return texture.isAlive() && distortion.isAlive();
		}


		public void spawn() {
			spawnParticle(texture);
			spawnDistortion(distortion);
		}


		public void despawn() {
			texture.die();
			distortion.die();
		}

	}

	private static class SpiralParticle extends ScaledParticle {
		private final CTileEntityTeleportSpiral source;

		public SpiralParticle(CTileEntityTeleportSpiral source) {
			super(TEXTURE_RENDERER, source.func_145831_w(), source.getCenterX(), source.getCenterY(), source.getCenterZ(), source.getScale());
			this.source = source;

			// Size is 1.5 times the source's scale; for example, scale 2 gives 3.
			size.set(1.5D * scale);
		}


		@Override
		protected void doUpdate() {
			// Reference comparison: the particle dies as soon as the object stored at the source's
			// coordinates is gone or is a different instance.
			if(source.func_145831_w().func_147438_o(source.field_145851_c, source.field_145848_d, source.field_145849_e) != source) {
				die();
			} else {
				super.doUpdate();
			}
		}


		@Override
		public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
			// The incoming matrix is ignored; the shared temporary is rebuilt from yaw, then
			// pitch, then roll, with roll read at tickProgress.
			TMP_MATRIX.reset();
			TMP_MATRIX.rotateAroundY(source.getRotationYaw());
			TMP_MATRIX.rotateAroundX2(source.getRotationPitch());
			TMP_MATRIX.rotateAroundZ2(source.getRotationRoll(tickProgress));

			super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
		}
	}

	private static class SpiralDistortion extends ScaledDistortionParticle {
		private final CTileEntityTeleportSpiral source;

		public SpiralDistortion(CTileEntityTeleportSpiral source) {
			super(DISTORTION_RENDERER, source.func_145831_w(), source.getCenterX(), source.getCenterY(), source.getCenterZ(), source.getScale());
			this.source = source;

			size.set(1.5D * scale);
			// Strength stays at 0.1 whatever the scale, while size follows scale as for the
			// texture.
			strength.set(0.1D);
		}


		@Override
		protected void doUpdate() {
			// Same check as SpiralParticle, so both halves of a Spiral die on the same condition.
			if(source.func_145831_w().func_147438_o(source.field_145851_c, source.field_145848_d, source.field_145849_e) != source) {
				die();
			} else {
				super.doUpdate();
			}
		}


		@Override
		public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
			TMP_MATRIX.reset();
			TMP_MATRIX.rotateAroundY(source.getRotationYaw());
			TMP_MATRIX.rotateAroundX2(source.getRotationPitch());
			TMP_MATRIX.rotateAroundZ2(source.getRotationRoll(tickProgress));

			super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
		}
	}

}
