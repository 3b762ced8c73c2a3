/*
 * Turns each particle into a textured quad. The manager calls registerSprites() when it loads its
 * atlas, then tessellate() for each of the renderer's particles every frame. tessellate() sets
 * colour, alpha, brightness and blend mode, then doTessellate() emits four vertices. The corners
 * are offsets in the local XY plane, turned by the view matrix and added to the particle's
 * position relative to the camera. Subclasses change which sprites are registered and picked by
 * overriding registerSprites() and getSprite().
 */
package org.zalvetro.particles.renderer;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;

import org.zalvetro.particles.Particle;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;

/**
 * Draws particles as camera-facing quads of one sprite (its texture path, "domain:path" under the manager's texture dir).
 */
public class ParticleRenderer<T extends Particle> {

	/**
	 * While true, the manager enables GL_CULL_FACE for this renderer's batch, so only the quad's
	 * front side is drawn.
	 */
	private boolean cullfaced = true;
	private String texturePath;
	/**
	 * Stays empty until registerSprites() runs. Until then getSprite() returns null and
	 * doTessellate() draws nothing.
	 */
	protected IIcon[] sprites = new IIcon[0];

	public ParticleRenderer setCullfaced(boolean flag) {
		this.cullfaced = flag;
		return this;
	}

	public boolean isCullfaced() {
		return cullfaced;
	}

	public ParticleRenderer setTexturePath(String texturePath) {
		this.texturePath = texturePath;
		return this;
	}

	public String getTexturePath() {
		return texturePath;
	}

	/** Puts the renderer's sprites into the manager's atlas. */
	public void registerSprites(TextureMap map) {
		sprites = new IIcon[] { map.func_94245_a(getTexturePath()) };
	}

	public IIcon getSprite(T particle) {
		return sprites.length == 0 ? null : sprites[0];
	}

	public void tessellate(Tessellator tessellator, T particle, Matrix3D matrix, double x, double y, double z, float tickProgress) {
		tessellator.func_78369_a((float) particle.getRed(tickProgress), (float) particle.getGreen(tickProgress),
				(float) particle.getBlue(tickProgress), (float) particle.getAlpha(tickProgress));
		tessellator.func_78380_c(particle.getBrightness(tickProgress));
		// The blend mode goes in the first of three per-vertex floats, where the particle shader
		// reads it.
		tessellator.func_78375_b(particle.getBlendMode(), 0.0F, 0.0F);
		// The particle's size is used as the half-width, so a size of 0.5 gives a quad one block
		// wide.
		doTessellate(tessellator, matrix, x, y, z, getSprite(particle), particle.getSize(tickProgress));
	}

	/** A square of half-width size around x, y, z, turned by the matrix. */
	public void doTessellate(Tessellator tessellator, Matrix3D matrix, double x, double y, double z, IIcon sprite, double size) {
		if (sprite == null)
			return;
		double minU = sprite.func_94209_e();
		double maxU = sprite.func_94212_f();
		double minV = sprite.func_94206_g();
		double maxV = sprite.func_94210_h();
		// The corner order sets which side is the front face when culling is on. U runs from maxU
		// at -size to minU at +size.
		vertex(tessellator, matrix, x, y, z, -size, -size, maxU, maxV);
		vertex(tessellator, matrix, x, y, z, size, -size, minU, maxV);
		vertex(tessellator, matrix, x, y, z, size, size, minU, minV);
		vertex(tessellator, matrix, x, y, z, -size, size, maxU, minV);
	}

	private static void vertex(Tessellator tessellator, Matrix3D matrix, double x, double y, double z, double dx, double dy, double u, double v) {
		// Only the in-plane offset (dx, dy, 0) is turned by the matrix. The particle's position is
		// added unturned.
		tessellator.func_78374_a(x + matrix.getX(dx, dy, 0.0D), y + matrix.getY(dx, dy, 0.0D), z + matrix.getZ(dx, dy, 0.0D), u, v);
	}
}
