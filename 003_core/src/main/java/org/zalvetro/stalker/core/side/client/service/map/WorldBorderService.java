/*
 * Tracks a circular world boundary that can move smoothly from one set of bounds to another, and
 * draws it in two ways. The setTransition overloads fix the start bounds, the end bounds and the
 * timing; getProgress and getIntermediate turn the system millisecond clock into the bounds for
 * the current frame. After the world renders, a translucent scrolling wall is drawn along the
 * stretch of circle within VIEW_RANGE of the player, with an edge shader that reads a copy of the
 * depth buffer when a game setting allows it. Before the HUD, a red vignette fades in while the
 * player stands outside the bounds and fades out inside, at one unit of opacity per second of
 * elapsed time.
 */
package org.zalvetro.stalker.core.side.client.service.map;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.nio.ByteBuffer;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.core.common.world.map.WorldBounds;
import org.zalvetro.stalker.core.side.client.gui.util.DynTexture;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.service.ServerService;
import org.zalvetro.stalker.core.side.client.shader.BorderVignetteProgram;
import org.zalvetro.stalker.core.side.client.shader.Shaders;

public class WorldBorderService extends ServerService
{
    /**
     * Distance in blocks used both for the visible arc and for the alpha falloff of wall vertices.
     */
    public static final double VIEW_RANGE = 120;

    private static final ResourceLocation TEXTURE_FORCEFIELD = new ResourceLocation("stalker_core", "textures/bounds/forcefield.png");

    /**
     * Current (animation start) world bounds.
     */
    private WorldBounds current;

    /**
     * Next world bounds (ignore if transition is not set).
     */
    private WorldBounds next;

    /**
     * Stationary sets the world bounds to the current world bounds.
     */
    private boolean stationary = true;

    /**
     * Time the transition started.
     */
    private long startTime;

    /**
     * Time the transition will end.
     */
    private long endTime;

    /**
     * Out-of-bounds effect transparency [0-1].
     */
    private float outBorderTransparency = 0;

    /**
     * Time base of the out-of-bounds shader animation.
     */
    private long outBorderTimestamp = -1;

    /**
     * Last time world bounds was checked.
     */
    private long outBorderLast = Minecraft.func_71386_F();

    /**
     * Depth texture used for edge shader.
     */
    private DynTexture depthTexture;

    /**
     * Becomes true once a setTransition overload receives a non-null from.
     */
    public boolean isEnabled()
    {
        return current != null;
    }

    public boolean isStationary()
    {
        return stationary;
    }

    public double getProgress()
    {
        if (stationary)
        {
            return 0;
        }

        long time = Minecraft.func_71386_F();
        // Linear in elapsed milliseconds. For example, with start 1000, end 3000 and time 2000,
        // the result is 1000 / 2000 = 0.5. A zero-length transition hits the time >= endTime
        // branch at once and returns 1 without dividing.
        return time >= endTime ? 1 : (float)(time - startTime) / (endTime - startTime);
    }

    public WorldBorderService setTransition(WorldBounds from)
    {
        current = from;
        next = null;
        // With stationary set, getIntermediate returns from and getProgress returns 0.
        startTime = endTime;
        stationary = true;

        return this;
    }

    public WorldBorderService setTransition(WorldBounds from, WorldBounds to, long time)
    {
        current = from;
        next = to;

        // A negative duration means no animation, so from stays shown. A duration of 0 is
        // non-stationary and immediately reports progress 1.
        if (time < 0)
        {
            stationary = true;
            startTime = endTime;
        }
        else
        {
            stationary = false;
            startTime = Minecraft.func_71386_F();
            endTime = startTime + time;
        }

        return this;
    }

    public WorldBounds getCurrent()
    {
        return current;
    }

    public WorldBounds getNext()
    {
        return next;
    }

    public WorldBounds getIntermediate()
    {
        if (isEnabled())
        {
            if (!stationary && next != null)
            {
                double progress = getProgress();
                // At progress 1 the exact next bounds are returned; WorldBounds.interpolate is
                // only used strictly between the two.
                return progress < 1 ? WorldBounds.interpolate(current, next, progress) : next;
            }

            return current;
        }

        return null;
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        if (isEnabled())
        {
            WorldBounds worldBounds = getIntermediate();
            // A radius of 0.25 or less draws no wall.
            if (worldBounds != null && worldBounds.getRadius() > 0.25)
            {
                Minecraft minecraft = Minecraft.func_71410_x();
                float partialTicks = event.partialTicks;

                // Interpolated position of the player.
                EntityPlayer viewEntity = minecraft.field_71439_g;
                // Blends last-tick and current positions by partialTicks. For example, last 10,
                // current 11 and partialTicks 0.25 give 10.25.
                double viewPosX = viewEntity.field_70142_S + (viewEntity.field_70165_t - viewEntity.field_70142_S) * partialTicks;
                double viewPosY = viewEntity.field_70137_T + (viewEntity.field_70163_u - viewEntity.field_70137_T) * partialTicks;
                double viewPosZ = viewEntity.field_70136_U + (viewEntity.field_70161_v - viewEntity.field_70136_U) * partialTicks;

                double borderRadius = worldBounds.getRadius();
                // Wall coordinates are taken relative to the interpolated view position.
                double borderPosX = worldBounds.getX() - viewPosX;
                double borderPosZ = worldBounds.getZ() - viewPosZ;
                // The wall has a band from y 0 to 85 at vertex alpha, then a band from 85 to 120
                // that fades to alpha 0 at the top.
                double borderPosY1 = 0 - viewPosY;
                double borderPosY2 = 85 - viewPosY;
                double borderPosY3 = 120 - viewPosY;

                // Wraps every 1000 ms, so u scrolls through one texture width each second.
                double progress = (double)(Minecraft.func_71386_F() % 1000) / (double)1000;
                double u1 = progress;
                double u2 = 1 + progress;
                double v1 = 0;
                // v values equal heights in blocks, so the texture's v coordinate advances by one
                // per block of wall height.
                double v2 = 85;
                double v3 = 120;

                float red = 32.0f / 255.0f;
                float green = 160.0f / 255.0f;
                float blue = 1.0f;
                float alphaLimit = 1.0f;

                // Roughly one segment per block of half-circumference, with at least 10. For
                // radius 100: round(314.16) = 314 sides, so theta ≈ 1.146 degrees.
                int sides = Math.max(10, (int)Math.round(Math.PI * borderRadius));
                double theta = Math.toRadians(360.0 / sides);
                double offset = 0;
                double posX = 0;
                double prevPosX = 0;
                double posZ = 0;
                double prevPosZ = 0;
                float alpha = 0;
                float prevAlpha = 0;

                double viewRadius = VIEW_RANGE;
                double viewRangeSquared = viewRadius * viewRadius;

                WorldMap.Arc arc = WorldMap.Arc.from(viewPosX, viewPosZ, VIEW_RANGE, worldBounds.getX(), worldBounds.getZ(), worldBounds.getRadius());
                // When Arc.from gives no arc, nothing is drawn this frame.
                if (arc == null)
                {
                    return;
                }

                // The arc angles are turned into segment indices. Drawing starts two segments
                // before the lower index and spans the gap plus four. Example with 314 sides and
                // angles 90 and 120: indices 78 and 104, offset = 76*theta, sides = min(314, 30) =
                // 30.
                int startIndex = (int)(arc.getStartAngle() / 360. * sides);
                int endIndex = (int)(arc.getEndAngle() / 360. * sides);
                offset = (Math.min(startIndex, endIndex) - 2) * theta;
                sides = Math.min(sides, Math.abs(startIndex - endIndex) + 4);

                Framebuffer framebuffer = minecraft.func_147110_a();
                // The edge-shader path runs only when this game setting flag is true.
                boolean shaderSupported = minecraft.field_71474_y.field_74347_j;

                // Start rendering
                GL11.glEnable(GL11.GL_TEXTURE_2D);

                if (shaderSupported)
                {
                    // Setup depth texture for edge shader
                    if (depthTexture == null || depthTexture.getWidth() != framebuffer.field_147621_c || depthTexture.getHeight() != framebuffer.field_147618_d)
                    {
                        if (depthTexture != null)
                        {
                            depthTexture.delete();
                        }

                        depthTexture = new DynTexture(framebuffer.field_147621_c, framebuffer.field_147618_d);

                        RenderUtils.setTextureFilter(GL11.GL_NEAREST);
                        RenderUtils.setTextureClamp(GL12.GL_CLAMP_TO_EDGE);
                    }
                    else
                    {
                        // Binds the existing texture so the upload and copy below target it.
                        depthTexture.bind();
                    }
                }

                if (shaderSupported)
                {
                    // Allocates depth storage at framebuffer size, then copies the current depth
                    // buffer into it for the shader to compare against.
                    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0,
                                      GL11.GL_DEPTH_COMPONENT,
                                      framebuffer.field_147621_c, framebuffer.field_147618_d, 0,
                                      GL11.GL_DEPTH_COMPONENT,
                                      GL11.GL_UNSIGNED_BYTE, (ByteBuffer)null);
                    GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_DEPTH_COMPONENT, 0, 0, framebuffer.field_147621_c, framebuffer.field_147618_d, 0);

                    Shaders.BORDER_EDGE.bind();
                    Shaders.BORDER_EDGE.setTexture(0);
                    Shaders.BORDER_EDGE.setDepthTexture(1);
                    Shaders.BORDER_EDGE.setResolution(depthTexture.getWidth(), depthTexture.getHeight());

                    // The depth texture goes on the second texture unit, matching
                    // setDepthTexture(1). The active unit then switches back so the forcefield
                    // texture binds to unit 0.
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                    depthTexture.bind();
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
                }

                minecraft.func_110434_K().func_110577_a(TEXTURE_FORCEFIELD);
                Tessellator tessellator = Tessellator.field_78398_a;
                // Depth writes are off so the translucent wall does not hide geometry drawn after
                // it. Culling is off so both faces show.
                GL11.glDepthMask(false);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glColor4f(1, 1, 1, 1);
                GL11.glEnable(GL11.GL_TEXTURE_2D);

                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glShadeModel(GL11.GL_SMOOTH);
                tessellator.func_78371_b(GL11.GL_QUADS);

                for (int i = 0; i <= sides; i++)
                {
                    posX = borderPosX + Math.cos(offset + i * theta) * borderRadius;
                    posZ = borderPosZ + Math.sin(offset + i * theta) * borderRadius;

                    double distSquared = posX * posX + posZ * posZ;
                    // Uses the ratio of squared distances. Above 1 it gives 0, from 0.3 to 1 it
                    // falls linearly, and below 0.3 it gives 1. So the wall is opaque up to about
                    // 65.7 blocks. At 90 blocks: 8100 / 14400 = 0.5625, giving 1 - 0.2625 / 0.7 =
                    // 0.625.
                    alpha = (float)(distSquared / viewRangeSquared);

                    if (alpha > 1.0f)
                    {
                        alpha = 0.0f;
                    }
                    else if (alpha > 0.3f)
                    {
                        alpha = 1.0f - (alpha - 0.3f) / 0.7f;
                    }
                    else
                    {
                        alpha = 1.0f;
                    }

                    alpha *= alphaLimit;

                    // The first vertex only seeds the previous values. A segment is emitted if
                    // either end is visible, so fades reach into neighbouring invisible vertices.
                    if (i > 0 && (alpha > 0.0f || prevAlpha > 0.0f))
                    {
                        tessellator.func_78369_a(red, green, blue, prevAlpha);
                        tessellator.func_78374_a(prevPosX, borderPosY1, prevPosZ, u1, v1);
                        tessellator.func_78369_a(red, green, blue, prevAlpha);
                        tessellator.func_78374_a(prevPosX, borderPosY2, prevPosZ, u1, v2);
                        tessellator.func_78369_a(red, green, blue, alpha);
                        tessellator.func_78374_a(posX, borderPosY2, posZ, u2, v2);
                        tessellator.func_78369_a(red, green, blue, alpha);
                        tessellator.func_78374_a(posX, borderPosY1, posZ, u2, v1);

                        tessellator.func_78369_a(red, green, blue, prevAlpha);
                        tessellator.func_78374_a(prevPosX, borderPosY2, prevPosZ, u1, v2);
                        tessellator.func_78369_a(red, green, blue, 0);
                        tessellator.func_78374_a(prevPosX, borderPosY3, prevPosZ, u1, v3);
                        tessellator.func_78369_a(red, green, blue, 0);
                        tessellator.func_78374_a(posX, borderPosY3, posZ, u2, v3);
                        tessellator.func_78369_a(red, green, blue, alpha);
                        tessellator.func_78374_a(posX, borderPosY2, posZ, u2, v2);
                    }

                    // The previous values are carried forward every iteration, including for
                    // skipped segments.
                    prevAlpha = alpha;
                    prevPosX = posX;
                    prevPosZ = posZ;

                }

                tessellator.func_78381_a();


                if (shaderSupported)
                {
                    Shaders.BORDER_EDGE.unbind();
                }

                GL11.glDepthMask(true);
                GL11.glShadeModel(GL11.GL_FLAT);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_BLEND);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPreRenderGameOverlay(RenderGameOverlayEvent.Pre event)
    {
        // Runs once per frame, on the ALL element, at HIGH priority.
        if (event.type == RenderGameOverlayEvent.ElementType.ALL && isEnabled())
        {
            Minecraft minecraft = Minecraft.func_71410_x();
            long time = Minecraft.func_71386_F();

            WorldBounds bounds = getIntermediate();
            // A radius below 0.25 counts as outside, so a collapsed boundary triggers the effect
            // everywhere.
            if (!(bounds.getRadius() < 0.25) && bounds.contains(minecraft.field_71439_g.field_70165_t, minecraft.field_71439_g.field_70161_v))
            {
                /**
                 * Inside the bounds: fade the effect out.
                 */
                if (outBorderTransparency > 0)
                {
                    // Fades by elapsed seconds since the last frame. For example, 250 ms removes
                    // 0.25.
                    outBorderTransparency = Math.max(0, outBorderTransparency - (time - outBorderLast) / 1000.0f);
                }
            }
            else
            {
                /**
                 * Choose random time offset for out-of-bounds effect.
                 */
                if (outBorderTransparency == 0)
                {
                    // Whenever the effect starts from zero, the shader's time base is pushed back
                    // by a random amount of up to 100 seconds.
                    outBorderTimestamp = time - (long)(new Random().nextFloat() * 100000.0f);
                }

                /**
                 * Out of world bounds: fade the effect in up to 1.
                 */
                if (outBorderTransparency < 1)
                {
                    outBorderTransparency = Math.min(1.0f, outBorderTransparency + (time - outBorderLast) / 1000.0f);
                }
            }

            // Updated every frame, even while the effect is hidden, so the next fade step only
            // counts time since this frame.
            outBorderLast = time;

            /**
             * Draw out of bounds effect.
             */
            if (outBorderTransparency > 0)
            {
                // Sets up an orthographic projection in window pixels with depth range 1000 to
                // 3000. The -2000 translation places the quad inside that range.
                GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glViewport(0, 0, minecraft.field_71443_c, minecraft.field_71440_d);
                GL11.glOrtho(0, minecraft.field_71443_c, minecraft.field_71440_d, 0, 1000, 3000);
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPushMatrix();
                GL11.glLoadIdentity();
                GL11.glTranslatef(0.0f, 0.0f, -2000.0f);

                boolean fancyQuality = false;
                if (fancyQuality)
                {
                    GL11.glColor4f(1, 0, 0, outBorderTransparency * 0.8F);
                }
                else
                {
                    // The vignette is tinted dark red, with alpha of 0.6 times the current
                    // transparency.
                    GL11.glColor4f(0.4F, 0, 0, outBorderTransparency * 0.6F);
                }

                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glDisable(GL11.GL_ALPHA_TEST);

                BorderVignetteProgram shader = Shaders.BORDER_VIGNETTE;
                shader.bind();
                shader.setResolution(minecraft.field_71443_c, minecraft.field_71440_d);
                // Shader time in seconds since the randomized time base.
                shader.setTime(((float)(Minecraft.func_71386_F() - outBorderTimestamp) / 1000.0f));
                shader.setInnerRadius(0.25f);
                shader.setOuterRadius(1.50f);
                shader.setFancy(fancyQuality);

                // A full-window quad; the shader shapes the vignette between the inner and outer
                // radii set above.
                RenderUtils.drawRect(0.0F, 0.0F, minecraft.field_71443_c, minecraft.field_71440_d);

                shader.unbind();

                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_DEPTH_TEST);
                GL11.glEnable(GL11.GL_BLEND);

                // Restores the projection and modelview matrices and the viewport pushed at the
                // start.
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopMatrix();
                GL11.glPopAttrib();
            }
        }
    }
}
