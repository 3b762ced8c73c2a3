/*
 * Provides a base screen that draws its content inside its own Viewport and a reusable blur
 * helper. func_146280_a stores the client and builds a ScaledResolution and the viewport from
 * initViewport. It takes the screen's size from that viewport, then posts Forge's InitGuiEvent Pre
 * and Post around func_73866_w_. func_73863_a remaps the raw mouse position into viewport units,
 * binds the viewport, sets texturing, alpha test and blending, and calls the subclass's
 * drawContent. BlurredFramebuffer stands apart: init must run before update whenever the source
 * size or down-sample factor may have changed, and delete releases what init allocated.
 */
package org.zalvetro.stalker.core.side.client.gui;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.shader.Framebuffer;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.DynTexture;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Viewport;
import org.zalvetro.stalker.core.side.client.shader.Shaders;

public abstract class AbstractGuiScreen extends GuiScreen {
	
	/**
	 * Calls Desktop.getDesktop().browse(uri) through reflection; any Throwable, such as a
	 * malformed URI or an unsupported desktop, is printed and swallowed, so callers get no signal
	 * of failure.
	 */
	public static void openBrowser(String uri) {
		try {
			Class<?> desktopClass = Class.forName("java.awt.Desktop");
			Object desktop = desktopClass.getMethod("getDesktop").invoke(null);
			desktopClass.getMethod("browse", URI.class).invoke(desktop, new URI(uri));
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Helper class to perform blurred background rendering in an isolated
	 * off-screen framebuffer.
	 */
	public static class BlurredFramebuffer {
		private final Viewport viewport = new Viewport();
		private DynTexture framebufferTexture;
		private Framebuffer framebuffer0; // low resolution
		private Framebuffer framebuffer1; // low resolution, temporary
		/**
		 * Divisor for the source size in init; a change takes effect only at the next init.
		 */
		private int downSamples;
		/**
		 * Passed to the blur shader as the radius argument on both passes.
		 */
		private float strength;

		public BlurredFramebuffer(int downSamples, float strength) {
			this.downSamples = downSamples;
			this.strength = strength;
		}

		public DynTexture getFramebufferTexture() {
			return framebufferTexture;
		}

		public Framebuffer getFramebuffer0() {
			return framebuffer0;
		}

		public Framebuffer getFramebuffer1() {
			return framebuffer1;
		}

		public void setDownSamples(int samples) {
			this.downSamples = samples;
		}

		public void setStrength(float strength) {
			this.strength = strength;
		}

		public int getWidth() {
			return viewport.getWidth();
		}

		public int getHeight() {
			return viewport.getHeight();
		}

		/**
		 * Binds the final blurred result, which update leaves in framebuffer0; does nothing before
		 * init.
		 */
		public void bindTexture() {
			if (framebuffer0 != null)
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer0.field_147617_g);
		}

		/**
		 * Frees all three resources and nulls them, so a later init reallocates everything; a
		 * second call does nothing.
		 */
		public void delete() {
			if (framebufferTexture != null) {
				framebufferTexture.delete();
				framebufferTexture = null;
			}
			if (framebuffer0 != null) {
				framebuffer0.func_147608_a();
				framebuffer0 = null;
			}
			if (framebuffer1 != null) {
				framebuffer1.func_147608_a();
				framebuffer1 = null;
			}
		}

		/**
		 * Returns true when any resource was (re)created, meaning earlier contents are gone. The
		 * copy texture matches the source's full size, while both framebuffers use the
		 * down-sampled size: a 1920x1080 source with downSamples 4 gives 480x270, and a 2x2 source
		 * with 8 rounds 0.25 to 0, which is clamped to 1.
		 */
		public boolean init(Framebuffer source) {
			boolean result = false;

			if (framebufferTexture == null || framebufferTexture.getWidth() != source.field_147621_c || framebufferTexture.getHeight() != source.field_147618_d) {
				if (framebufferTexture != null)
					framebufferTexture.delete();

				framebufferTexture = new DynTexture(source.field_147621_c, source.field_147618_d);
				RenderUtils.setTextureFilter(GL11.GL_LINEAR);
				RenderUtils.setTextureClamp(GL12.GL_CLAMP_TO_EDGE);
				result = true;
			}

			// compute and update viewport size
			viewport.setSize(Math.max(1, Math.round((float) source.field_147621_c / downSamples)), Math.max(1, Math.round((float) source.field_147618_d / downSamples)));
			// involve framebuffer 0, lowest resolution
			if (framebuffer0 == null || framebuffer0.field_147621_c != viewport.getWidth() || framebuffer0.field_147618_d != viewport.getHeight()) {
				if (framebuffer0 != null)
					framebuffer0.func_147608_a();

				// no need for depth
				framebuffer0 = new Framebuffer(viewport.getWidth(), viewport.getHeight(), false);
				// Binds the new framebuffer's texture so the linear filter and edge clamp below
				// apply to it.
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer0.field_147617_g);
				RenderUtils.setTextureFilter(GL11.GL_LINEAR);
				RenderUtils.setTextureClamp(GL12.GL_CLAMP_TO_EDGE);
				result = true;
			}
			// involve framebuffer 1
			if (framebuffer1 == null || framebuffer1.field_147621_c != viewport.getWidth() || framebuffer1.field_147618_d != viewport.getHeight()) {
				if (framebuffer1 != null)
					framebuffer1.func_147608_a();

				// no need for depth
				framebuffer1 = new Framebuffer(viewport.getWidth(), viewport.getHeight(), false);
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer1.field_147617_g);
				RenderUtils.setTextureFilter(GL11.GL_LINEAR);
				RenderUtils.setTextureClamp(GL12.GL_CLAMP_TO_EDGE);
				result = true;
			}

			return result;
		}

		/**
		 * Requires a successful init first. Copies the current read framebuffer into
		 * framebufferTexture at full size, downsamples it into framebuffer0, then blurs vertically
		 * into framebuffer1 and horizontally back into framebuffer0; the two one-axis passes give
		 * a 2D blur that ends in framebuffer0.
		 */
		public void update() {
			// copy from source framebuffer
			framebufferTexture.bind();
			GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 0, 0, framebufferTexture.getWidth(), framebufferTexture.getHeight(), 0);

			Color.WHITE.bind();

			viewport.bind();
			// downscale into framebuffer 0
			framebuffer0.func_147610_a(false);
			RenderUtils.clearFramebuffer(framebuffer0);
			RenderUtils.drawTexturedRect(0, 0, viewport.getWidth(), viewport.getHeight(), 0, 0, 1, 1);

			Shaders.BLUR.bind();
			Shaders.BLUR.setTexture(0);

			// perform vertical blur pass into framebuffer 1
			framebuffer1.func_147610_a(false);
			RenderUtils.clearFramebuffer(framebuffer1);
			// A one-texel step along y only, e.g. 1/270 for a 270-high viewport, makes this the
			// vertical pass.
			Shaders.BLUR.setTexelRadius(0, 1f / viewport.getHeight(), strength);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer0.field_147617_g);
			RenderUtils.drawTexturedRect(0, 0, viewport.getWidth(), viewport.getHeight(), 0, 0, 1, 1);

			// perform horizontal blur pass into framebuffer 0
			framebuffer0.func_147610_a(false);
			RenderUtils.clearFramebuffer(framebuffer0);
			Shaders.BLUR.setTexelRadius(1f / viewport.getWidth(), 0, strength);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer1.field_147617_g);
			RenderUtils.drawTexturedRect(0, 0, viewport.getWidth(), viewport.getHeight(), 0, 0, 1, 1);

			Shaders.BLUR.unbind();

			// unbind viewport
			viewport.unbind();
		}
	}

	/**
	 * Both fields are set in func_146280_a and stay null until it has run.
	 */
	private Viewport viewport;
	private ScaledResolution scaledResolution;

	public Viewport getViewport() {
		return viewport;
	}
	
	public ScaledResolution getScaledResolution() {
		return scaledResolution;
	}

	public int getScaledWidth() {
		return scaledResolution.func_78326_a();
	}

	public int getScaledHeight() {
		return scaledResolution.func_78328_b();
	}
	
	/**
	 * Subclass hook for the drawing area; the default ignores width and height and uses the full
	 * display size from the Minecraft instance.
	 */
	protected Viewport initViewport(Minecraft minecraft, int width, int height){
		return new Viewport(minecraft.field_71443_c, minecraft.field_71440_d);
	}

	@Override
	public void func_146280_a(Minecraft minecraft, int width, int height) {
		field_146297_k = minecraft;
		field_146289_q = minecraft.field_71466_p;
		scaledResolution = new ScaledResolution(field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d);
		viewport = initViewport(minecraft, width, height);
		// The screen's size comes from the viewport, so overriding initViewport also changes the
		// space that func_73863_a maps the mouse into.
		field_146294_l = viewport.getWidth();
		field_146295_m = viewport.getHeight();
		// If a listener cancels the Pre event, the button list is kept and func_73866_w_ is
		// skipped; Post is posted either way.
		if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n))) {
			field_146292_n.clear();

			func_73866_w_();
		}
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
	}

	public void func_73863_a(int mouseX, int mouseY, float tickLength) {
		// Recomputes the position from raw LWJGL coordinates, scaling display pixels to viewport
		// units and flipping y because LWJGL's origin is bottom-left. With a 1920x1080 display and
		// an equal viewport, raw y 0 maps to 1079.
		mouseX = Mouse.getX() * field_146294_l / field_146297_k.field_71443_c;
        mouseY = field_146295_m - Mouse.getY() * field_146295_m / field_146297_k.field_71440_d - 1;
		
		super.func_73863_a(mouseX, mouseY, tickLength);
		viewport.bind();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		// A threshold of 0 lets faint pixels draw during content; afterwards the blend function
		// and a 0.1 threshold are set again, whatever drawContent changed.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		drawContent(mouseX, mouseY, tickLength);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		viewport.unbind();
	}

	protected abstract void drawContent(int mouseX, int mouseY, float tickLength);

	/**
	 * func_71381_h runs only when no other screen took this one's place during the first call.
	 */
	public void close() {
		field_146297_k.func_147108_a(null);
		if (field_146297_k.field_71462_r == null) {
			field_146297_k.func_71381_h();
		}
	}
}
