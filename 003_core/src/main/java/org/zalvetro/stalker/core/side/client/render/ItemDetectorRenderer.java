/*
 * Draws the held detector item by handing each frame to a per-type Detector chosen from the
 * stack's type. update() rebuilds one shared list of nearby artifact tile entities, and renderItem
 * passes whatever that list last held to the detector. Models go through a resource manager that
 * bakes each Wavefront model into two display lists: ordinary meshes, and meshes whose title ends
 * in "_light", which are drawn unlit at full brightness. Echo blinks a lamp faster as the nearest
 * artifact gets closer. Bear and Radar paint a screen texture into an offscreen framebuffer (an
 * arrow, or radar points) and then draw the display model with that framebuffer as its texture.
 */
package org.zalvetro.stalker.core.side.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.item.ItemDetector.Type;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Viewport;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.model.resource.IModelBaker;
import org.zalvetro.stalker.core.side.client.model.resource.IModelResource;
import org.zalvetro.stalker.core.side.client.model.resource.ModelCompiledList;
import org.zalvetro.stalker.core.side.client.model.resource.ModelResourceManager;
import org.zalvetro.stalker.core.side.client.model.resource.ModelTessellator;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontMesh;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.util.sound.SoundFX;

public class ItemDetectorRenderer implements IItemRenderer
{
	// -- RENDERER -- //

	private static final ItemDetectorRenderer instance = new ItemDetectorRenderer();

	public static ItemDetectorRenderer getInstance()
	{
		return ItemDetectorRenderer.instance;
	}

	// -- RESOURCE MANAGER -- //

	private static final ModelResourceManager<ModelCompiledGroup> RESOURCE_MANAGER = ModelResourceManager.create("DETECTORS", new IModelBaker<ModelCompiledGroup>()
	{
		// Tessellator that flips the vertical texture coordinate of every vertex; everything else
		// is inherited.
		private ModelTessellator MODEL_TESSELATOR = new ModelTessellator()
		{
			@Override
			protected void vertexTexture(final Tessellator tessellator, final WavefrontVector vector)
			{
				// A model v of 0.25 becomes 0.75, and 0.0 becomes 1.0.
				this.vertexTexture(tessellator, vector.getX(), 1f - vector.getY());
			}
		};

		@Override
		public ModelCompiledGroup create(final WavefrontModel model)
		{
			// The first list holds meshes whose title does not end in "_light" and the second
			// holds those that do; either is null when no mesh of that kind exists.
			return new ModelCompiledGroup(this.compile(model, false), this.compile(model, true));
		}

		// The list is generated and opened only when the first matching mesh is found, so a model
		// with no matching mesh yields null rather than an empty list.
		private ModelCompiledList compile(final WavefrontModel model, final boolean lightning)
		{
			final Tessellator tessellator = Tessellator.field_78398_a;

			ModelCompiledList compiledList = null;
			WavefrontDrawMode drawMode = WavefrontDrawMode.UNKNOWN;

			for (int i = 0; i < model.getSize(); i++)
			{
				final WavefrontMesh mesh = model.getMesh(i);
				// Locale.ROOT keeps the case-insensitive suffix test independent of the user's
				// locale, so "Screen_LIGHT" also counts as a light mesh.
				if (mesh.getTitle().toLowerCase(Locale.ROOT).endsWith("_light") == lightning)
				{
					if (compiledList == null)
					{
						compiledList = new ModelCompiledList();
						compiledList.gen();
						compiledList.begin();
					}

					// The draw mode returned by each call is fed into the next, so consecutive
					// meshes can continue the batch the previous one left open.
					drawMode = this.MODEL_TESSELATOR.tessellate(tessellator, mesh, drawMode);
				}
			}

			if (compiledList != null)
			{
				// A mode other than UNKNOWN means the last mesh left a tessellator batch open, and
				// it must be drawn before end() so its geometry is recorded in the list.
				if (drawMode != WavefrontDrawMode.UNKNOWN)
				{
					tessellator.func_78381_a();
				}
				compiledList.end();
			}

			return compiledList;
		}

		@Override
		public void destroy(final ModelCompiledGroup group)
		{
			// Deletes both baked lists of the group; null lists are skipped inside delete().
			group.delete();
		}
	});

	// -- MODEL COMPILED GROUP -- //

	private static class ModelCompiledGroup
	{
		/**
		 * Lists from compile(): defModel holds the plain meshes and lightModel the "_light"
		 * meshes; either may be null.
		 */
		private final ModelCompiledList defModel;
		private final ModelCompiledList lightModel;

		private static void disableLighting()
		{
			// full block and sky brightness packed as (sky << 16) | block
			final int light = 15728880;
			// Splits the packed value into its halves: 15728880 % 65536 = 240 and 15728880 / 65536
			// = 240. Both are passed to OpenGlHelper as the two lightmap coordinates.
			final int lightX = light % 65536;
			final int lightY = light / 65536;

			GL11.glDisable(GL11.GL_LIGHTING);
			OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX / 1.0F, lightY / 1.0F);
		}

		/**
		 * Counterpart to disableLighting, which turns GL lighting back on; draw() always pairs the
		 * two around each unlit draw.
		 */
		private static void enableLighting()
		{
			RenderHelper.func_74518_a();
			GL11.glEnable(GL11.GL_LIGHTING);

		}

		public ModelCompiledGroup(final ModelCompiledList defModel, final ModelCompiledList lightModel)
		{
			this.defModel = defModel;
			this.lightModel = lightModel;
		}

		/**
		 * With true, both lists are drawn unlit at full brightness; Echo's lamp uses this so the
		 * whole lamp glows. With false, only the "_light" meshes are unlit and the rest are lit
		 * normally, which every body model uses.
		 */
		public void draw(final boolean lightning)
		{
			if (lightning)
			{
				ModelCompiledGroup.disableLighting();
				{
					if (this.defModel != null)
					{
						this.defModel.draw();
					}
					if (this.lightModel != null)
					{
						this.lightModel.draw();
					}
				}
				ModelCompiledGroup.enableLighting();
			}
			else
			{
				{
					if (this.defModel != null)
					{
						this.defModel.draw();
					}
				}

				if (this.lightModel != null)
				{
					ModelCompiledGroup.disableLighting();
					{
						this.lightModel.draw();
					}
					ModelCompiledGroup.enableLighting();
				}
			}
		}

		/**
		 * Releases both display lists. Any list that compile() left null is skipped.
		 */
		public void delete()
		{
			if (this.defModel != null)
			{
				this.defModel.delete();
			}
			if (this.lightModel != null)
			{
				this.lightModel.delete();
			}
		}
	}

	// -- DETECTOR -- //

	private static class Detector
	{
		/**
		 * Default no-op detector; the constructor gives any type without its own class one of
		 * these. No subclass overrides update, so the per-frame call in update() has no effect at
		 * present.
		 */
		public void update(final Type type, final List<TileEntity> artifacts)
		{
		}

		/**
		 * Draws the item for this render type. artifacts is the shared list update() last filled,
		 * already limited to the held type's radius.
		 */
		public void render(final ItemRenderType type, final Type detType, final List<TileEntity> artifacts, final Object... data)
		{
		}
	}

	// -- ECHO -- //

	private static class Echo extends Detector
	{
		// resource
		private IModelResource<ModelCompiledGroup> modelBase = null;
		/**
		 * Model and texture handles stay null until the matching factory's apply runs, and render
		 * dereferences them, so apply must have run first.
		 */
		private IModelResource<ModelCompiledGroup> modelLamp = null;
		private ResourceLocation textureBase = null;
		private ResourceLocation textureLamp = null;
		// runtime
		private Signal signal;

		/**
		 * Each factory's apply receives texture and model names and resolves them to
		 * "models/item/<model>.swm" and "textures/models/item/<texture>.png" in the stalker_core
		 * domain.
		 */
		public Echo()
		{
			ClientProxy.getModelFactory().register("item:detector:echo:base", new ModelFactory("detector/echo/base")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Echo.this.modelBase = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Echo.this.textureBase = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
			ClientProxy.getModelFactory().register("item:detector:echo:lamp", new ModelFactory("detector/echo/lamp")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Echo.this.modelLamp = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Echo.this.textureLamp = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
		}

		@Override
		public void render(final ItemRenderType type, final Type detType, final List<TileEntity> artifacts, final Object... data)
		{
			final Minecraft minecraft = Minecraft.func_71410_x();
			final TextureManager textureManager = minecraft.func_110434_K();

			// body
			textureManager.func_110577_a(this.textureBase);
			// Body drawn with draw(false), so only its "_light" meshes glow.
			this.modelBase.get(true).draw(false);

			// signal
			if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
			{
				final EntityPlayer player = Minecraft.func_71410_x().field_71439_g;

				// Signal timestamps and durations are measured against this clock, in its units.
				final long time = Minecraft.func_71386_F();

				// With no artifacts in range no new blink starts, but a blink already running
				// still plays out in the draw step below.
				if (!artifacts.isEmpty())
				{
					// calculate signal
					if ((this.signal == null) || (time >= (this.signal.getTimestamp() + this.signal.getDuration())))
					{
						// -1 marks "nothing measured yet", since real squared distances are never
						// negative.
						double nearestDistanceSquared = -1;

						for (final TileEntity art : artifacts)
						{
							final double offsetX = (art.field_145851_c + 0.5D) - player.field_70165_t;
							final double offsetY = (art.field_145848_d + 0.5D) - player.field_70163_u;
							final double offsetZ = (art.field_145849_e + 0.5D) - player.field_70161_v;
							final double distanceSquared = (offsetX * offsetX) + (offsetY * offsetY) + (offsetZ * offsetZ);
							if ((nearestDistanceSquared == -1) || (distanceSquared < nearestDistanceSquared))
							{
								nearestDistanceSquared = distanceSquared;
							}
						}

						// The distance ratio maps linearly between 50 and 1500: at radius 20 and
						// nearest 10, t = 0.5 and duration = 25 + 750 = 775. The list is filtered
						// on horizontal distance, but this uses 3D distance, so t can exceed 1 and
						// give durations above 1500.
						final float t = (float) (Math.sqrt(nearestDistanceSquared) / detType.getRadius());
						final long duration = Math.round(((1.0f - t) * 50.0f) + (t * 1500.0f));

						final Fade fade;
						// If the previous blink did not fade out, the lamp is still lit, so the
						// new one skips the fade-in. Fast blinks under 110 also skip the fade-out:
						// a chain of fast blinks gives FROM then PERM, PERM..., which keeps the
						// lamp on steadily.
						if (duration < 110)
						{
							fade = ((this.signal != null) && !this.signal.getFade().isFadeOut()) ? Fade.PERM : Fade.FROM;
						}
						else
						{
							fade = ((this.signal != null) && !this.signal.getFade().isFadeOut()) ? Fade.TO : Fade.NORMAL;
						}

						this.signal = new Signal(time, duration, fade);
						// The echo sound plays once for each new blink, so the beep rate follows
						// the blink rate.
						minecraft.func_147118_V().func_147682_a(SoundFX.from(new ResourceLocation("stalker_core", "item.detector.echo")));
					}
				}

				// draw signal
				if ((this.signal != null) && (time < (this.signal.getTimestamp() + this.signal.getDuration())))
				{
					// t runs from 0 to just under 1 across the blink. Fading in covers the first
					// 40%, fading out covers 40% to 80%, and the last 20% stays dark. Example:
					// duration 1000 with 600 elapsed gives t = 0.6, so NORMAL opacity = 1 -
					// 0.2/0.4 = 0.5.
					final float t = (float) (time - this.signal.getTimestamp()) / this.signal.getDuration();
					float opacity = 1.0f;

					if (t < 0.4f)
					{
						if (this.signal.getFade().isFadeIn())
						{
							opacity = t / 0.4f;
						}
					}
					else if (t < 0.8f)
					{
						if (this.signal.getFade().isFadeOut())
						{
							opacity = 1.0f - ((t - 0.4f) / 0.4f);
						}
					}
					else
					{
						if (this.signal.getFade().isFadeOut())
						{
							opacity = 0.0f;
						}
					}

					// Alpha tints the lamp; colour is reset to opaque white afterwards so later
					// draws are not faded.
					GL11.glColor4f(1.0f, 1.0f, 1.0f, opacity);
					textureManager.func_110577_a(this.textureLamp);
					this.modelLamp.get(true).draw(true);
					GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}

		// data class: fadeIn fades the lamp in, fadeOut fades it out
		private enum Fade
		{
			// @formatter:off
			NORMAL(true, true),
			/**
			 * PERM keeps full opacity for the whole blink, FROM only fades in, and TO only fades
			 * out.
			 */
			PERM(false, false),
			FROM(true, false),
			TO(false, true);
			// @formatter:on

			private final boolean fadeIn;
			private final boolean fadeOut;

			private Fade(final boolean fadeIn, final boolean fadeOut)
			{
				this.fadeIn = fadeIn;
				this.fadeOut = fadeOut;
			}

			public boolean isFadeIn()
			{
				return this.fadeIn;
			}

			public boolean isFadeOut()
			{
				return this.fadeOut;
			}
		}

		// data class
		private static class Signal
		{
			/**
			 * Start time and length of one blink, on the same clock as render's time; the blink is
			 * live while time < timestamp + duration.
			 */
			private final long timestamp;
			private final long duration;
			private final Fade fade;

			public Signal(final long timestamp, final long duration, final Fade fade)
			{
				this.timestamp = timestamp;

				this.duration = duration;

				this.fade = fade;
			}

			public long getTimestamp()
			{
				return this.timestamp;
			}

			public long getDuration()
			{
				return this.duration;
			}

			public Fade getFade()
			{
				return this.fade;
			}
		}
	}

	// -- BEAR -- //

	private static class Bear extends Detector
	{
		// resource
		private IModelResource<ModelCompiledGroup> modelBase = null;
		private IModelResource<ModelCompiledGroup> modelDisplay = null;
		private ResourceLocation textureBase = null;
		private ResourceLocation textureDisplay = null;
		/**
		 * Arrow texture painted over the display; its factory ignores the model name.
		 */
		private ResourceLocation textureDirect = null;
		// runtime
		private Framebuffer framebuffer = null;
		/**
		 * The screen is painted at 256 units times upscale, so 1024 pixels square, for a sharper
		 * result.
		 */
		private int upscale = 4;
		private Viewport viewport = new Viewport(256 * this.upscale, 256 * this.upscale);

		public Bear()
		{
			ClientProxy.getModelFactory().register("item:detector:bear:base", new ModelFactory("detector/bear/base")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Bear.this.modelBase = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Bear.this.textureBase = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
			ClientProxy.getModelFactory().register("item:detector:bear:display", new ModelFactory("detector/bear/display")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Bear.this.modelDisplay = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Bear.this.textureDisplay = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
			ClientProxy.getModelFactory().register("item:detector:bear:direct", new ModelFactory("detector/bear/direct")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Bear.this.textureDirect = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
		}

		@Override
		public void render(final ItemRenderType type, final Type detType, final List<TileEntity> artifacts, final Object... data)
		{
			final Minecraft minecraft = Minecraft.func_71410_x();
			final TextureManager textureManager = minecraft.func_110434_K();

			// body
			textureManager.func_110577_a(this.textureBase);
			this.modelBase.get(true).draw(false);

			// display
			if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
			{
				// display not glowing texture
				{
					// Created lazily on the first first-person frame, with linear filtering and a
					// fully transparent clear colour.
					if (this.framebuffer == null)
					{
						this.framebuffer = new Framebuffer(this.viewport.getWidth(), this.viewport.getHeight(), true);
						this.framebuffer.func_147607_a(GL11.GL_LINEAR);
						this.framebuffer.func_147604_a(0f, 0f, 0f, 0f);
					}
					// The offscreen buffer becomes the render target and is then cleared, so the
					// previous frame's arrow does not linger.
					this.framebuffer.func_147610_a(false);

					RenderUtils.clearFramebuffer(this.framebuffer);

					// map model texture
					this.viewport.bind();
					GL11.glDisable(GL11.GL_LIGHTING);
					// Colour blends by source alpha, while alpha accumulates as src + dst*(1-src).
					// This keeps the buffer's alpha correct for the GL_ONE blend used when it is
					// composited below.
					GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
					textureManager.func_110577_a(this.textureDisplay);
					RenderUtils.drawTexturedRect(0, 0, this.viewport.getWidth(), this.viewport.getHeight(), 0.0f, 1.0f, 1.0f, 0.0f);
					// map direct texture
					if (!artifacts.isEmpty())
					{
						final EntityPlayer player = minecraft.field_71439_g;

						// get nearest
						TileEntity targetEntity = null;
						double targetDistance = 0;
						for (final TileEntity tileEntity : artifacts)
						{
							final double distance = player.func_70011_f(tileEntity.field_145851_c + 0.5D, tileEntity.field_145848_d + 0.5D, tileEntity.field_145849_e + 0.5D);
							if ((targetEntity == null) || (distance < targetDistance))
							{
								targetEntity = tileEntity;
								targetDistance = distance;
							}
						}

						// map
						final float rotation = -(float) (-player.field_70177_z - Math.toDegrees(Math.atan2((float) (player.field_70165_t - (targetEntity.field_145851_c + 0.5D)), (float) (player.field_70161_v - (targetEntity.field_145849_e + 0.5D)))));
						GL11.glPushMatrix();
						{
							// Rotation happens about the viewport centre, so the arrow spins in
							// place.
							GL11.glTranslatef(this.viewport.getWidth() / 2, this.viewport.getHeight() / 2, 0.0f);
							// Snapped to 15-degree steps: a rotation of 97 gives round(6.47) = 6,
							// so 90 degrees.
							GL11.glRotatef((Math.round(rotation / 15.0f) * 15), 0.0f, 0.0f, 1.0f);
							textureManager.func_110577_a(this.textureDirect);
							RenderUtils.drawTexturedRect(-this.viewport.getWidth() / 2, -this.viewport.getHeight() / 2, this.viewport.getWidth(), this.viewport.getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);
						}
						GL11.glPopMatrix();
					}
					this.viewport.unbind();

					// draw model with mapped texture
					minecraft.func_147110_a().func_147610_a(true);
					GL11.glEnable(GL11.GL_LIGHTING);
					GL11.glEnable(GL11.GL_BLEND);
					// The offscreen colours were already weighted by alpha at 471, so the source
					// is taken as-is (GL_ONE).
					GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
					// The framebuffer's colour texture becomes the display model's texture.
					this.framebuffer.func_147612_c();
					this.modelDisplay.get(true).draw(true);
					// Restores the blend function renderItem set, for anything drawn after this.
					GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
			else
			{
				// display glowing texture
				textureManager.func_110577_a(this.textureDisplay);
				this.modelDisplay.get(true).draw(true);
			}
		}
	}

	// -- RADAR -- //

	private static class Radar extends Detector
	{
		// resource
		private IModelResource<ModelCompiledGroup> modelBase = null;
		private IModelResource<ModelCompiledGroup> modelDisplay = null;
		private ResourceLocation textureBase = null;
		private ResourceLocation textureDisplay = null;
		private ResourceLocation texturePoint = null;
		// runtime
		private Framebuffer framebuffer = null;
		/**
		 * Points are placed in a 128-unit space and multiplied by upscale, giving 128 * 8 = 1024
		 * pixels.
		 */
		private int upscale = 8;
		private Viewport viewport = new Viewport(128 * this.upscale, 128 * this.upscale);

		public Radar(final String name)
		{
			ClientProxy.getModelFactory().register("item:detector:" + name + ":base", new ModelFactory("detector/" + name + "/base")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Radar.this.modelBase = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Radar.this.textureBase = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
			ClientProxy.getModelFactory().register("item:detector:" + name + ":display", new ModelFactory("detector/" + name + "/display")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Radar.this.modelDisplay = ItemDetectorRenderer.RESOURCE_MANAGER.register(new ResourceLocation("stalker_core", "models/item/" + model + "." + "swm"));
					Radar.this.textureDisplay = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
			ClientProxy.getModelFactory().register("item:detector:" + name + ":point", new ModelFactory("detector/" + name + "/point")
			{
				@Override
				protected void apply(final String texture, final String model)
				{
					Radar.this.texturePoint = new ResourceLocation("stalker_core", "textures/models/item/" + texture + ".png");
				}
			});
		}

		@Override
		public void render(final ItemRenderType type, final Type detType, final List<TileEntity> artifacts, final Object... data)
		{
			final Minecraft minecraft = Minecraft.func_71410_x();
			final TextureManager textureManager = minecraft.func_110434_K();

			// body
			textureManager.func_110577_a(this.textureBase);
			this.modelBase.get(true).draw(false);

			// display
			if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
			{
				// texture
				{
					if (this.framebuffer == null)
					{
						this.framebuffer = new Framebuffer(this.viewport.getWidth(), this.viewport.getHeight(), true);
						this.framebuffer.func_147607_a(GL11.GL_LINEAR);
						this.framebuffer.func_147604_a(0f, 0f, 0f, 0f);
					}
					this.framebuffer.func_147610_a(false);
					GL11.glDisable(GL11.GL_LIGHTING);

					RenderUtils.clearFramebuffer(this.framebuffer);

					// map model texture
					this.viewport.bind();
					GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

					textureManager.func_110577_a(this.textureDisplay);

					RenderUtils.drawTexturedRect(0, 0, this.viewport.getWidth(), this.viewport.getHeight(), 0.0f, 1.0f, 1.0f, 0.0f);
					textureManager.func_110577_a(this.texturePoint);

					// map points
					if (!artifacts.isEmpty())
					{
						final EntityPlayer player = minecraft.field_71439_g;

						final Tessellator tessellator = Tessellator.field_78398_a;

						// All points share one tessellator batch, which is drawn once after the
						// loop.
						tessellator.func_78382_b();

						final float size = 6.0f;

						for (final TileEntity tileEntity : artifacts)
						{
							// Only horizontal offsets are used, so height difference does not move
							// a point.
							final float offsetX = (float) (player.field_70165_t - (tileEntity.field_145851_c + 0.5D));
							final float offsetZ = (float) (player.field_70161_v - (tileEntity.field_145849_e + 0.5D));

							final float dist = (float) Math.sqrt((offsetX * offsetX) + (offsetZ * offsetZ));
							// Bearing relative to the player's yaw, in radians for the sine and
							// cosine below.
							final float rotation = -(float) Math.toRadians(-player.field_70177_z - Math.toDegrees(Math.atan2(offsetX, offsetZ)));

							final float cos = MathHelper.func_76134_b(rotation);
							final float sin = MathHelper.func_76126_a(rotation);
							// The centre sits at (64, 43.5) and the full radius maps to 56 units.
							// Example: at full radius with rotation 90 degrees, sin = 1 and cos =
							// 0, giving (120, 43.5).
							final float x = 64.0f + (float) (((double) dist * sin / detType.getRadius()) * 56.0);
							final float y = 43.5f - (float) (((double) dist * cos / detType.getRadius()) * 56.0);

							// Points at y 40 or above are not drawn. For example, half the radius
							// at rotation 0 gives y = 43.5 - 28 = 15.5, which is skipped.
							if (y <= 40.0f)
							{
								continue;
							}

							// Each point is a 6-unit square centred on (x, y), so 48 pixels after
							// upscaling.
							RenderUtils.tessellateTexturedRect(tessellator, (x - (size / 2)) * this.upscale, (y - (size / 2)) * this.upscale, size * this.upscale, size * this.upscale, 0.0f, 1.0f, 1.0f, 0.0f);
						}

						tessellator.func_78381_a();
					}
					this.viewport.unbind();

					// draw model with mapped texture
					minecraft.func_147110_a().func_147610_a(true);
					GL11.glEnable(GL11.GL_LIGHTING);
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
					this.framebuffer.func_147612_c();
					this.modelDisplay.get(true).draw(true);
					GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
			else
			{
				// display glowing texture
				textureManager.func_110577_a(this.textureDisplay);
				this.modelDisplay.get(true).draw(true);
			}
		}
	}

	// -- CONTENTS -- //

	private final Detector[] detectors;

	private final List<TileEntity> artifacts = new ArrayList<>();

	/**
	 * One slot per Type ordinal, because renderItem indexes this array by detType.ordinal().
	 */
	private ItemDetectorRenderer()
	{
		this.detectors = new Detector[Type.values().length];

		for (int i = 0; i < this.detectors.length; i++)
		{
			Detector detector = null;

			switch (Type.values()[i])
			{
			// @formatter:off
			case ECHO:
				detector = new Echo();
				break;
			case BEAR:
				detector = new Bear();
				break;
			case VELES:
				detector = new Radar("veles");
				break;
			case SVAROG:
				detector = new Radar("svarog");
				break;
			default:
				break;
			// @formatter:on
			}

			// Types the switch does not handle get the no-op base detector, so no slot is left
			// null.
			if (detector == null)
			{
				detector = new Detector();
			}

			this.detectors[i] = detector;
		}
	}

	@SuppressWarnings("null")
	public void update()
	{
		final Minecraft minecraft = Minecraft.func_71410_x();
		final EntityPlayer player = minecraft.field_71439_g;

		// get detector type
		final ItemStack heldStack = player.func_70694_bm();
		// type stays null unless the held stack is the detector item; the artifact list is then
		// left empty.
		final Type type = ((heldStack != null) && (heldStack.func_77973_b() == ItemDetector.getInstance())) ? Type.from(heldStack) : null;

		// get detectable artifacts
		{
			this.artifacts.clear();
			if (type != null)
			{
				// get position
				final int chunkX = ((int) player.field_70165_t >> 4);
				final int chunkZ = ((int) player.field_70161_v >> 4);
				// Chunks are 16 blocks wide. Radius 20 gives 20 >> 4 = 1, plus 1 = 2, so a 5x5
				// chunk square; the extra chunk covers the player's offset inside their own chunk.
				final int chunkRadius = ((int) type.getRadius() >> 4) + 1;
				final World world = player.field_70170_p;

				// get artifacts
				for (int offsetX = -chunkRadius; offsetX <= chunkRadius; offsetX++)
				{
					for (int offsetZ = -chunkRadius; offsetZ <= chunkRadius; offsetZ++)
					{
						final Chunk chunk = world.func_72964_e(chunkX + offsetX, chunkZ + offsetZ);
						for (final TileEntity tileEntity : chunk.field_150816_i.values())
						{
							if (tileEntity instanceof TileEntityArtifact)
							{
								// Assumes every TileEntityArtifact seen on the client is a
								// CTileEntityArtifact; any other subclass would fail this cast.
								final CTileEntityArtifact artifact = (CTileEntityArtifact) tileEntity;

								if (artifact.isEmpty())
								{
									continue;
								}

								final ArtifactSpotGroup group = artifact.getSpot().getGroup();
								// Hidden spot groups are found only by the detector types they
								// list; visible groups are found by every type.
								if (group.isHidden() && !group.getDetectors().contains(type))
								{
									continue;
								}

								final double distX = tileEntity.field_145851_c + 0.5d - player.field_70165_t;
								final double distZ = tileEntity.field_145849_e + 0.5d - player.field_70161_v;
								// The chunk square is trimmed to a horizontal circle of the type's
								// radius, compared squared to avoid a square root.
								if (((distX * distX) + (distZ * distZ)) <= (type.getRadius() * type.getRadius()))
								{
									this.artifacts.add(tileEntity);
								}
							}
						}
					}
				}
			}
		}

		for (final Detector detector : this.detectors)
		{
			if (detector != null)
			{
				detector.update(type, this.artifacts);
			}
		}
	}

	// @formatter:off
	@Override
	public boolean handleRenderType(final ItemStack item, final ItemRenderType type)
	{
		// Only first-person and third-person held views are drawn here; every other render type
		// returns false and is left to Forge's default handling.
		switch (type)
		{
		case EQUIPPED_FIRST_PERSON:
		case EQUIPPED:
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean shouldUseRenderHelper(final ItemRenderType type, final ItemStack item, final ItemRendererHelper helper)
	{
		// No helper transforms are requested; renderItem applies its own per-view transforms.
		return false;
	}
	// @formatter:on

	@Override
	public void renderItem(final ItemRenderType type, final ItemStack item, final Object... data)
	{
		// prepare
		GL11.glPushMatrix();
		{
			// An alpha threshold of 0 keeps the faintest pixels of a fading lamp. The 0.1
			// threshold is restored at the end.
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			// get type
			final Type detType = Type.from(item);

			// transform
			switch (type)
			{
			case EQUIPPED_FIRST_PERSON:
				GL11.glTranslatef(0.5f, 0.4f, -0.1f);
				GL11.glScalef(4.5F, 4.5F, 4.5F);
				GL11.glRotatef(10.0F, 0.0f, 0.0f, 1.0f);
				GL11.glRotatef(50.0F, 0.0f, 1.0f, 0.0f);
				GL11.glRotatef(-70.0F, 1.0f, 0.0f, 0.0f);
				break;
			case EQUIPPED:
				GL11.glTranslatef(0.4f, 0.15f, 0.15f);
				GL11.glScalef(5.0F, 5.0F, 5.0F);
				GL11.glRotatef(-60.0F, 1.0f, 0.0f, 0.0f);
				break;
			default:
				break;
			}

			// render
			this.detectors[detType.ordinal()].render(type, detType, this.artifacts, data);

			// finish
			GL11.glDisable(GL11.GL_BLEND);
			// Restores the usual alpha threshold after the draw.
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		}
		GL11.glPopMatrix();
	}
}
