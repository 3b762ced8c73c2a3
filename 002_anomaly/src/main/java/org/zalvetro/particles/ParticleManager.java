/*
 * Holds a manager's renderers and particles, ticks the particles through update() and draws them
 * through render(). Renderers must be registered before load(), because load() stitches only the
 * sprites of renderers already in the list into one atlas. load() must also run before render(),
 * because install() binds the atlas through the texture manager that load() stores. render() draws
 * one tessellator batch per renderer, each with that renderer's cull setting, and a particle is
 * drawn only in the batch of the exact renderer instance it returns.
 */
package org.zalvetro.particles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;

/**
 * Keeps, ticks and draws the particles of its renderers. The renderers' sprites share one atlas, stitched on load
 * from the texture dir; at most max particles live at once, and none is spawned beyond the distance limit.
 */
public class ParticleManager {

	private final String name;
	private final String textureDir;
	/**
	 * Cap on live particles; spawn() drops new particles while the list holds this many.
	 */
	private final int max;

	private final List<ParticleRenderer> renderers = new ArrayList<ParticleRenderer>();
	private final List<Particle> particles = new ArrayList<Particle>();
	/**
	 * Reused every frame: it is reset, then turned by the viewer's yaw and pitch so quads face the
	 * camera.
	 */
	private final Matrix3D viewMatrix = new Matrix3D();

	/** The farthest squared distance from the viewer a particle is spawned at; 0 or less: no limit. */
	private double distanceLimit = 0.0D;

	private TextureManager textureManager;
	private ResourceLocation atlasLocation;

	public ParticleManager(String name, String textureDir, int max) {
		this.name = name;
		this.textureDir = textureDir;
		this.max = max;
	}

	public String getName() {
		return name;
	}

	/** Stitches the sprites of the registered renderers into the manager's atlas. */
	public void load(TextureManager textureManager) {
		this.textureManager = textureManager;
		TextureMap atlas = new TextureMap(-1, textureDir);
		for (ParticleRenderer renderer : renderers)
			renderer.registerSprites(atlas);
		// The atlas location comes from the manager's name, so managers with different names
		// register separate atlases.
		atlasLocation = new ResourceLocation("textures/atlas/" + name + ".png");
		textureManager.func_110579_a(atlasLocation, atlas);
	}

	public void register(ParticleRenderer renderer) {
		// Without this duplicate check, a renderer registered twice would get two batches, and its
		// particles would be drawn twice each frame.
		if (!renderers.contains(renderer))
			renderers.add(renderer);
	}

	/**
	 * The argument is compared with dx² + dy² + dz², so it is a squared distance: a 32-block limit
	 * is passed as 1024.
	 */
	public void setDistanceLimit(double distance) {
		this.distanceLimit = distance;
	}

	public int getCount() {
		return particles.size();
	}

	public void spawn(Particle particle) {
		// A null particle is ignored. At the cap the new particle is dropped and no older particle
		// is removed.
		if (particle == null || particles.size() >= max)
			return;
		if (distanceLimit > 0.0D) {
			// With no client instance or no viewer, the limit is skipped and the particle is kept.
			Entity viewer = Minecraft.func_71410_x() == null ? null : Minecraft.func_71410_x().field_71451_h;
			if (viewer != null) {
				double dx = particle.getPosX(1.0F) - viewer.field_70165_t;
				double dy = particle.getPosY(1.0F) - viewer.field_70163_u;
				double dz = particle.getPosZ(1.0F) - viewer.field_70161_v;
				if (dx * dx + dy * dy + dz * dz > distanceLimit)
					return;
			}
		}
		particles.add(particle);
	}

	public void clear() {
		particles.clear();
	}

	/** Ticks every particle (those spawned meanwhile wait for the next tick) and removes the dead. */
	public void update() {
		// The count is taken before the loop, so particles that are spawned and appended while
		// other particles tick wait for the next update.
		int count = particles.size();
		for (int i = 0; i < count; i++) {
			Particle particle = particles.get(i);
			if (particle.isAlive())
				particle.update();
		}
		// Dead particles are removed in a second pass through an iterator, so the index loop above
		// never sees a list that shrinks.
		for (Iterator<Particle> it = particles.iterator(); it.hasNext();)
			if (!it.next().isAlive())
				it.remove();
	}

	public void render(float tickProgress) {
		Entity viewer = Minecraft.func_71410_x().field_71451_h;
		if (viewer == null || particles.isEmpty())
			return;
		// The viewer's position is interpolated with the same tickProgress that the particles use,
		// so positions relative to the camera stay steady. Example: prev 10, now 11, progress 0.25
		// gives 10.25.
		double viewX = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * tickProgress;
		double viewY = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * tickProgress;
		double viewZ = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * tickProgress;
		viewMatrix.reset();
		viewMatrix.rotateAroundY(180.0D - viewer.field_70177_z);
		viewMatrix.rotateAroundX(-viewer.field_70125_A);

		install(tickProgress);
		Tessellator tessellator = Tessellator.field_78398_a;
		// Each renderer scans the whole particle list, so drawing costs renderers × particles
		// checks.
		for (ParticleRenderer renderer : renderers) {
			if (renderer.isCullfaced())
				GL11.glEnable(GL11.GL_CULL_FACE);
			else
				GL11.glDisable(GL11.GL_CULL_FACE);
			tessellator.func_78382_b();
			for (Particle particle : particles)
				if (particle.getRenderer() == renderer && particle.isAlive())
					particle.tessellate(tessellator, viewMatrix, viewX, viewY, viewZ, tickProgress);
			tessellator.func_78381_a();
		}
		// uninstall() turns cull face back on whatever the last renderer set.
		uninstall(tickProgress);
	}

	/**
	 * Subclasses can override install() and uninstall() to add GL state around drawing; the base
	 * install() only binds the atlas.
	 */
	protected void install(float tickProgress) {
		textureManager.func_110577_a(atlasLocation);
	}

	protected void uninstall(float tickProgress) {
		GL11.glEnable(GL11.GL_CULL_FACE);
	}
}
