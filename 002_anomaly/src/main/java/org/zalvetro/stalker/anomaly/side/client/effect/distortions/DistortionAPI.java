/*
 * A singleton owns a particle manager for screen-space distortion particles, plus the shader that
 * draws them. initialize must run before rendering because it loads the textures and the shader
 * program. The static methods forward registration and spawning to the manager. Forge events clear
 * the particles on login, respawn, dimension change or a new client world. They also tick the
 * particles and render them after the world.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.distortions;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.zalvetro.particles.ParticleManager;
import org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader;
import org.zalvetro.stalker.anomaly.side.client.shader.ShaderProgram;

public class DistortionAPI {

	private static final DistortionAPI instance = new DistortionAPI();
	private static World lastWorld;

	public static void setDistanceLimit(double distance) {
		instance.manager.setDistanceLimit(distance);
	}

	public static void register(DistortionRenderer renderer) {
		instance.manager.register(renderer);
	}

	public static void spawn(DistortionParticle particle) {
		instance.manager.spawn(particle);
	}

	public static void initialize() {
		instance.manager.load(Minecraft.func_71410_x().func_110434_K());
		instance.shaderProgram = ShaderProgram.loadProgram(
				new ResourceLocation("stalker_anomaly:shaders/distortion.vsh"),
				new ResourceLocation("stalker_anomaly:shaders/distortion.fsh"));

		MinecraftForge.EVENT_BUS.register(instance);
		FMLCommonHandler.instance().bus().register(instance);
	}

	/**
	 * A render-target texture that is reallocated only on first use or when the requested size
	 * changes, deleting the old texture first.
	 */
	public static class DynamicTexture {

		private int id = -1;
		private int width, height;

		public void init(int width, int height) {
			// Uses nearest filtering and clamped edges so that copied screen pixels are sampled
			// one-to-one.
			if ((this.id == -1 || this.width != width || this.height != height)) {
				if (this.id != -1)
					TextureUtil.func_147942_a(this.id);

				this.id = TextureUtil.func_110996_a();
				this.width = width;
				this.height = height;

				GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
				GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA8, GL11.GL_UNSIGNED_BYTE,
						(ByteBuffer) null);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
			}
		}

		public void bind() {
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
		}

		public int getID() {
			return this.id;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	private ShaderProgram shaderProgram;

	private final DynamicTexture tmpTexture = new DynamicTexture();
	/**
	 * The manager is capped at 4000, and install/uninstall wrap its drawing in the distortion
	 * shader state.
	 */
	private final ParticleManager manager = new ParticleManager("distortions", "textures/distortions", 4000) {

		@Override
		protected void install(float tickProgress) {
			Minecraft minecraft = Minecraft.func_71410_x();

			GL11.glEnable(GL12.GL_RESCALE_NORMAL);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_ALPHA_TEST);
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.000F);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			// Distortions are depth-tested but write no depth, so overlapping distortion quads do
			// not hide each other.
			GL11.glDepthMask(false);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// Copies the current framebuffer into tmpTexture, sized to match it, so the shader can
			// sample the scene drawn so far.
			tmpTexture.init(minecraft.func_147110_a().field_147622_a, minecraft.func_147110_a().field_147620_b);
			tmpTexture.bind();
			GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 0, 0, tmpTexture.getWidth(), tmpTexture.getHeight(), 0);

			shaderProgram.bind();

			// The scene copy goes on texture unit 1. Unit 0 is reselected so that super.install
			// binds particle sprites there.
			GL13.glActiveTexture(GL13.GL_TEXTURE1);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, tmpTexture.getID());
			GL13.glActiveTexture(GL13.GL_TEXTURE0);
			
			super.install(tickProgress);
			
			// Applies to whatever texture is bound on unit 0 after super.install, switching it to
			// linear filtering.
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			
			// Points the framebuffer sampler at unit 1 and the distortions sampler at unit 0,
			// matching the bindings above.
			OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "framebuffer"), 1);
			OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "distortions"), 0);
		}

		@Override
		protected void uninstall(float tickProgress) {
			shaderProgram.unbind();
			
			super.uninstall(tickProgress);

			// Restores depth writes, blending and the 0.1 alpha cutoff that install had changed.
			GL11.glDepthMask(true);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.100F);
		}
	};

	private DistortionAPI() {
		MinecraftForge.EVENT_BUS.register(this);
		FMLCommonHandler.instance().bus().register(this);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		manager.clear();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onPlayerRespawnEvent(PlayerEvent.PlayerRespawnEvent event) {
		manager.clear();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		manager.clear();
	}

	/**
	 * Skipped while the render mode shows bounds.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onPostWorldRender(RenderWorldLastEvent event) {
		if (!ClientLoader.RENDER_MODE.isShowBounds()) {
			manager.render(event.partialTicks);
		}
	}

	@SubscribeEvent
	public void onTick(TickEvent.ClientTickEvent event) {
		// Compares by reference, so any new world object, including a reload, drops the old
		// particles.
		if (lastWorld != Minecraft.func_71410_x().field_71441_e) {
			manager.clear();
			lastWorld = Minecraft.func_71410_x().field_71441_e;
		}

		// Advances particles once per tick, in the START phase only and not while the game is
		// paused.
		if (event.phase == TickEvent.Phase.START && !Minecraft.func_71410_x().func_147113_T()) {
			manager.update();
		}
	}

}
