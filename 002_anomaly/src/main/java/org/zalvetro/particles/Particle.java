package org.zalvetro.particles;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;

/**
 * A particle: a sprite that lives for some ticks; its attribs (size, alpha, position, gravity) change on each tick
 * through their functions and are interpolated between ticks when drawn.
 */
public class Particle {

	/** A scratch matrix for particles that turn their sprite before drawing it. */
	public static final Matrix3D TMP_MATRIX = new Matrix3D();

	private static final int FULL_BRIGHTNESS = 0xF000F0;

	public final World world;

	public int ticks = 0;
	/** Ticks to live; 0 or less lives until {@link #die()}. */
	public int duration = 20;
	/** Sprite variation for renderers with several sprites. */
	public int meta = 0;

	public final Attrib size = new Attrib(1.0D);
	public final Attrib alpha = new Attrib(1.0D);
	public final Attrib posX;
	public final Attrib posY;
	public final Attrib posZ;
	/** Falling speed in blocks per second (negative rises). */
	public final Attrib gravity = new Attrib(0.0D);

	private final ParticleRenderer renderer;
	private boolean alive = true;

	public Particle(ParticleRenderer renderer, World world, double x, double y, double z) {
		this.renderer = renderer;
		this.world = world;
		this.posX = new Attrib(x);
		this.posY = new Attrib(y);
		this.posZ = new Attrib(z);
	}

	public ParticleRenderer getRenderer() {
		return renderer;
	}

	public void update() {
		ticks++;
		doUpdate();
		if (duration > 0 && ticks >= duration)
			die();
	}

	protected void doUpdate() {
		size.update(this);
		alpha.update(this);
		gravity.update(this);
		posX.update(this);
		posY.update(this);
		posZ.update(this);
		double fall = gravity.getCurrent();
		if (fall != 0.0D)
			posY.add(-fall / 20.0D);
	}

	public boolean isAlive() {
		return alive;
	}

	public void die() {
		alive = false;
	}

	/** From 0 at birth to 1 at the end of its duration. */
	public double getLiveProgress() {
		return duration > 0 ? Math.min(1.0D, ticks / (double) duration) : 0.0D;
	}

	public double getPosX(float tickProgress) {
		return posX.get(tickProgress);
	}

	public double getPosY(float tickProgress) {
		return posY.get(tickProgress);
	}

	public double getPosZ(float tickProgress) {
		return posZ.get(tickProgress);
	}

	public double getAlpha(float tickProgress) {
		return alpha.get(tickProgress);
	}

	public double getSize(float tickProgress) {
		return size.get(tickProgress);
	}

	public double getRed(float tickProgress) {
		return 1.0D;
	}

	public double getGreen(float tickProgress) {
		return 1.0D;
	}

	public double getBlue(float tickProgress) {
		return 1.0D;
	}

	/** 0 blends by alpha, 1 adds the colour; values between mix both (read by the particle shader). */
	public float getBlendMode() {
		return 0.0F;
	}

	public boolean ignoreBrightness() {
		return false;
	}

	public int getBrightness(float tickProgress) {
		if (ignoreBrightness() || world == null)
			return FULL_BRIGHTNESS;
		return world.func_72802_i(MathHelper.func_76128_c(getPosX(tickProgress)), MathHelper.func_76128_c(getPosY(tickProgress)),
				MathHelper.func_76128_c(getPosZ(tickProgress)), 0);
	}

	@SuppressWarnings("unchecked")
	public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
		renderer.tessellate(tessellator, this, matrix, getPosX(tickProgress) - viewPosX, getPosY(tickProgress) - viewPosY,
				getPosZ(tickProgress) - viewPosZ, tickProgress);
	}
}
