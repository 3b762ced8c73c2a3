/*
 * Drives client-side screen and world ambience from the zone states held by the ZoneStateWatcher
 * in the client user data. On each frame, onRenderTick sets the world's sun brightness from a
 * pulsing value and the emission opacity, then lets the lightning layer place light-source blocks
 * along flashlight rays. onRenderOverlay then stacks full-screen shader layers for emission, the
 * current infection type and night vision. Layers form a chain: DefaultLayer binds a display-sized
 * viewport, BufferedLayer draws into an offscreen framebuffer cleared to the fog color, and
 * DistortedBufferedLayer first snapshots the screen into a texture so a shader can redraw it. The
 * fog, sky, cloud and camera handlers blend colors toward warm tones and shake the camera during
 * emission, and the fog handler publishes the final fog color that the framebuffers clear to.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.event.world.AmbientEvent;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.block.BlockLightSource;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityLightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.DynTexture;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Viewport;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.shader.NightVisionProgram;
import org.zalvetro.stalker.core.side.client.shader.Shaders;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.world.zone.ZoneStateWatcher;

public class AmbientHandler {

    /**
     * Last fog color written by onSetupFogColor, after any emission blend.
     * BufferedLayer.clearFramebuffer uses it as the clear color, so offscreen buffers start from
     * the current fog tint; until the first fog event all three are 0.
     */
    public static float RED, GREEN, BLUE;


    /**
     * Every handler below reads zone state through this lookup, so it relies on the client user
     * data already holding a ZONES_WATCHER entry.
     */
    public static ZoneStateWatcher getZoneStateWatcher() {
        return ClientProxy.getUserData().get(UserData.ZONES_WATCHER);
    }

    /**
     * With state true, a new 1000-length effect is applied when none is present or the current
     * one's func_76459_b is under 900, so repeated calls keep it topped up without re-adding every
     * time. With state false, the effect is removed only if one exists.
     */
    public static void provideEffect(EntityPlayer player, Potion potion, boolean state) {
        PotionEffect potionEffect = player.func_70660_b(potion);

        if (state) {
            if (potionEffect == null || potionEffect.func_76459_b() < 900)
                player.func_70690_d(new PotionEffect(potion.func_76396_c(), 1000));
        } else if (potionEffect != null)
            player.func_82170_o(potion.func_76396_c());
    }


    /**
     * Base of the overlay stack; progress is each layer's effect strength, usually a 0..1 fade
     * value supplied by the caller.
     */
    private static abstract class Layer {

        protected abstract void render(Minecraft mc, float progress);

    }

    /**
     * Wraps every draw in a viewport sized from the display fields on each call, so window resizes
     * are picked up before doRender runs; subclasses draw only inside doRender and must leave the
     * viewport to this method to unbind.
     */
    private static abstract class DefaultLayer extends Layer {

        private final Viewport viewport = new Viewport();


        public Viewport getViewport() {
            return viewport;
        }


        @Override
        protected void render(Minecraft mc, float progress) {
            // Resets the draw color to opaque white so a tint left by an earlier layer does not
            // carry into this one.
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            viewport.setSize(mc.field_71443_c, mc.field_71440_d);
            viewport.bind();

            doRender(mc, progress);

            viewport.unbind();
        }

        protected abstract void doRender(Minecraft mc, float progress);

    }

    /**
     * Adds an offscreen framebuffer pass: renderFramebuffer draws into it, and subclasses then
     * composite its texture back onto the screen after super.doRender returns.
     */
    private static abstract class BufferedLayer extends DefaultLayer {

        private final Viewport frameViewport = new Viewport();

        private Framebuffer framebuffer = null;


        public Viewport getFrameViewport() {
            return frameViewport;
        }

        public Framebuffer getFramebuffer() {
            return framebuffer;
        }


        @Override
        protected void doRender(Minecraft mc, float progress) {
            // The frame viewport must be sized before the size check below, because the
            // framebuffer is compared against it.
            initFrameViewport(mc, progress);
            frameViewport.bind();

            // The framebuffer is rebuilt lazily: on first use, or when its stored dimensions no
            // longer match the frame viewport, for example after a resize from 1920x1080 to
            // 1280x720. Any old one goes through func_147608_a before being replaced.
            if (framebuffer == null || framebuffer.field_147621_c != frameViewport.getWidth() || framebuffer.field_147618_d != frameViewport.getHeight()) {
                if (framebuffer != null)
                    framebuffer.func_147608_a();

                framebuffer = initFramebuffer(frameViewport);
            }

            // Binds the offscreen framebuffer before clearing, so the clear and renderFramebuffer
            // both land in it rather than on the screen.
            framebuffer.func_147610_a(false);
            clearFramebuffer(mc, progress);

            renderFramebuffer(mc, progress);

            // Switches back to mc's own framebuffer with the same call used to bind ours, so the
            // caller's compositing draws reach the screen.
            mc.func_147110_a().func_147610_a(false);

            frameViewport.unbind();
        }

        protected void initFrameViewport(Minecraft mc, float progress) {
            frameViewport.setSize(mc.field_71443_c, mc.field_71440_d);
        }

        protected Framebuffer initFramebuffer(Viewport viewport) {
            return new Framebuffer(viewport.getWidth(), viewport.getHeight(), false);
        }

        protected void clearFramebuffer(Minecraft mc, float progress) {
            // Alpha is fixed at 1, so the buffer starts fully opaque in the published fog color.
            framebuffer.func_147604_a(RED, GREEN, BLUE, 1.0f);
            RenderUtils.clearFramebuffer(framebuffer);
        }

        protected abstract void renderFramebuffer(Minecraft mc, float progress);

    }

    /**
     * Copies the current screen into dynTexture, then redraws that snapshot into the framebuffer,
     * so subclasses can run a shader over what was already on screen.
     */
    private static abstract class DistortedBufferedLayer extends BufferedLayer {

        private DynTexture dynTexture;


        public DynTexture getDynTexture() {
            return dynTexture;
        }


        @Override
        protected void doRender(Minecraft mc, float progress) {
            // getViewport was sized by DefaultLayer.render just before doRender, so the texture
            // tracks the display size and is only recreated when that changes.
            if (dynTexture == null || dynTexture.getWidth() != getViewport().getWidth() || dynTexture.getHeight() != getViewport().getHeight()) {
                if (dynTexture != null)
                    dynTexture.delete();

                dynTexture = initDynTexture(getViewport());
            }

            dynTexture.bind();
            // The copy has to happen before super.doRender binds the offscreen framebuffer, since
            // glCopyTexImage2D reads from whatever buffer is bound at that moment, here the
            // screen.
            GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 0, 0, dynTexture.getWidth(), dynTexture.getHeight(), 0);

            super.doRender(mc, progress);
        }

        protected DynTexture initDynTexture(Viewport viewport) {
            return new DynTexture(viewport.getWidth(), viewport.getHeight());
        }

        @Override
        protected void renderFramebuffer(Minecraft mc, float progress) {
            dynTexture.bind();
            // Stretches the snapshot over the whole framebuffer with full 0..1 UVs, so it fits
            // even when the frame viewport differs from the screen size.
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getFramebuffer().field_147621_c, getFramebuffer().field_147618_d, 0.0f, 0.0f, 1.0f, 1.0f);
        }

    }

    /**
     * Tints the snapshot through the COLORSCALE shader. red, green and blue must be set by the
     * caller before each render, because the one instance is shared between uses.
     */
    private static class ColorizeLayer extends DistortedBufferedLayer {

        public float red, green, blue;


        @Override
        protected void doRender(Minecraft mc, float progress) {
            super.doRender(mc, progress);

            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            Shaders.COLORSCALE.bind();
            Shaders.COLORSCALE.setTexture(0);
            // Passes progress straight through as the shader mix ratio, so 0 leaves the image
            // unchanged and 1 applies the full filter.
            Shaders.COLORSCALE.setRatio(progress);
            Shaders.COLORSCALE.setFilter(red, green, blue);

            // The framebuffer is handed to func_147612_c before the full-screen quad is drawn, and
            // the shader samples unit 0 as set above.
            getFramebuffer().func_147612_c();
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            Shaders.COLORSCALE.unbind();
        }

    }

    /**
     * Shared by the emission tint and the thermal infection overlay; each of them writes its own
     * colors immediately before calling render.
     */
    private final ColorizeLayer layerColorize = new ColorizeLayer();

    private final DistortedBufferedLayer layerSepia = new DistortedBufferedLayer() {
        @Override
        protected void doRender(Minecraft mc, float progress) {
            super.doRender(mc, progress);

            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            Shaders.SEPIA.bind();
            Shaders.SEPIA.setTexture(0);
            // Interpolates from 0 to 1, which works out to progress itself; for example, progress
            // 0.4 gives a sepia ratio of 0.4.
            Shaders.SEPIA.setRatio((1.0f - progress) * 0.0f + progress * 1.0f);

            getFramebuffer().func_147612_c();
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            Shaders.SEPIA.unbind();
        }
    };

    private final DistortedBufferedLayer layerGrayscale = new DistortedBufferedLayer() {
        @Override
        protected void doRender(Minecraft mc, float progress) {
            super.doRender(mc, progress);

            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            Shaders.GRAYSCALE.bind();
            Shaders.GRAYSCALE.setTexture(0);
            // Caps grayscale at 0.85, so some color always remains; progress 0.5 gives 0.425.
            Shaders.GRAYSCALE.setRatio((1.0f - progress) * 0.0f + progress * 0.85f);

            getFramebuffer().func_147612_c();
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            Shaders.GRAYSCALE.unbind();
        }
    };

    private final DistortedBufferedLayer layerToxic = new DistortedBufferedLayer() {
        @Override
        protected void doRender(Minecraft mc, float progress) {
            super.doRender(mc, progress);

            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            Shaders.TOXIC.bind();
            Shaders.TOXIC.setTexture(0);
            // Toxic strength tops out at 0.6 when progress is 1.
            Shaders.TOXIC.setRatio((1.0f - progress) * 0.0f + progress * 0.6f);
            // One cosine cycle every 3000 ms, scaled into the range -0.05..0.05. At t%3000 = 0 it
            // gives 0.05, and at 750 it gives cos(1.57), which is about 0.
            Shaders.TOXIC.setTime(MathHelper.func_76134_b((Minecraft.func_71386_F() % 3000l) / 1500.0f * 3.14f) * 0.05f);

            getFramebuffer().func_147612_c();
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            Shaders.TOXIC.unbind();
        }
    };

    /**
     * Generates noise into a reduced-size buffer with no screen snapshot, then blends it faintly
     * over the screen.
     */
    private final BufferedLayer layerNoise = new BufferedLayer() {

        // Divisor for each axis of the noise buffer; a 1920x1080 display gets a 480x270 buffer.
        private static final float UPSCALE = 4.0f;
        // Step size in milliseconds for the noise time value, so the pattern changes in 40 ms
        // steps instead of every frame.
        private static final long UPDATE_RATE = 40l;


        @Override
        protected void initFrameViewport(Minecraft mc, float progress) {
            // Math.max keeps each side at least 1 pixel; a width of 1 gives round(0.25) = 0, which
            // is raised to 1.
            getFrameViewport().setSize(Math.max(1, Math.round(mc.field_71443_c / UPSCALE)), Math.max(1, Math.round(mc.field_71440_d / UPSCALE)));
        }

        @Override
        protected Framebuffer initFramebuffer(Viewport viewport) {
            Framebuffer framebuffer = new Framebuffer(viewport.getWidth(), viewport.getHeight(), false);

            // Passes GL_LINEAR to func_147607_a so the small buffer is filtered when stretched
            // over the full screen.
            framebuffer.func_147607_a(GL11.GL_LINEAR);

            return framebuffer;
        }

        @Override
        protected void renderFramebuffer(Minecraft mc, float progress) {
            Shaders.NOISE.bind();
            // Threshold moves from 1.0 at progress 0 down to 0.5 at progress 1; progress 0.5 gives
            // 0.75.
            Shaders.NOISE.setThreshold((1.0f - progress) * 1.0f + progress * 0.5f);
            // Long integer division truncates to a multiple of UPDATE_RATE before the float
            // divide. For example, t%10000 = 1234 becomes 30*40 = 1200, which gives 0.12, in the
            // range 0..1.
            Shaders.NOISE.setTime((Minecraft.func_71386_F() % 10000l) / UPDATE_RATE * UPDATE_RATE / 10000.0f);

            // Fills only the reduced frame viewport, since this pass draws into the small buffer.
            RenderUtils.drawRect(0.0f, 0.0f, getFrameViewport().getWidth(), getFrameViewport().getHeight());

            Shaders.NOISE.unbind();
        }

        @Override
        protected void doRender(Minecraft mc, float progress) {
            // By this point the frame viewport is unbound and the screen is bound again, so the
            // quad below covers the full display viewport.
            super.doRender(mc, progress);

            getFramebuffer().func_147612_c();
            GL11.glEnable(GL11.GL_BLEND);
            // Precedence makes this progress/16, so even full progress draws the noise at only
            // 0.0625 alpha.
            GL11.glColor4f(1.0f, 1.0f, 1.0f, (1.0f - progress) * 0.0f + progress * 1.0f / 16.0f);

            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            GL11.glDisable(GL11.GL_BLEND);
        }

    };

    /**
     * Serves two roles. update places or refreshes light-source blocks where flashlight rays hit,
     * and render runs a night-vision shader over the screen when a night-vision source is active.
     */
    private static class LightningLayer extends DistortedBufferedLayer {

        /**
         * Minimum gap in milliseconds between flashlight updates.
         */
        private static final long UPDATE_INTERVAL = 20l;

        /**
         * World used for block reads and writes; it is set from the player on each flashlight
         * update.
         */
        private World lastWorld = null;
        private long lastUpdate = 0l;


        /**
         * Runs only while the lightning watcher reports FLASHLIGHT, at most once per
         * UPDATE_INTERVAL. It casts five rays and lights up the air next to whatever each ray
         * hits.
         */
        protected void update(float partialTicks) {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            if (ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.FLASHLIGHT) {
                lastWorld = player.field_70170_p;
                long time = Minecraft.func_71386_F();

                if (time - lastUpdate >= UPDATE_INTERVAL) {
                    lastUpdate = time;

                    float spread = 2.5f;

                    // Position and angles are blended between the previous and current values by
                    // partialTicks, so the rays follow the rendered camera, not the last tick.
                    double posX = (1 - partialTicks) * player.field_70169_q + partialTicks * player.field_70165_t;
                    // The func_70047_e() minus getDefaultEyeHeight() term is added to the
                    // interpolated Y.
                    double posY = (1 - partialTicks) * player.field_70167_r + partialTicks * player.field_70163_u + player.func_70047_e() - player.getDefaultEyeHeight();
                    double posZ = (1 - partialTicks) * player.field_70166_s + partialTicks * player.field_70161_v;
                    float cameraYaw = (1 - partialTicks) * player.field_70126_B + partialTicks * player.field_70177_z;
                    float cameraPitch = (1 - partialTicks) * player.field_70127_C + partialTicks * player.field_70125_A;

                    // Ray 0 goes straight ahead and rays 1 to 4 are offset by spread degrees
                    // right, down, left and up, giving a cross of five hits.
                    for (int i = 0; i < 5; ++i) {
                        float offsetYaw = 0;
                        float offsetPitch = 0;
                        // Minimum level applied to any light source this ray reaches.
                        int level = 10;

                        switch (i) {
                            case 0:
                                break;
                            case 1:
                                offsetYaw += spread;
                                break;
                            case 2:
                                offsetPitch += spread;
                                break;
                            case 3:
                                offsetYaw -= spread;
                                break;
                            case 4:
                                offsetPitch -= spread;
                                break;
                        }

                        MovingObjectPosition mop = getLookMovingObjectPosition(player.field_70170_p, posX, posY, posZ,
                                cameraYaw + offsetYaw, cameraPitch + offsetPitch, LightningSources.FLASHLIGHT.getRange());
                        if (mop != null) {
                            int x = mop.field_72311_b;
                            int y = mop.field_72312_c;
                            int z = mop.field_72309_d;

                            // For an entity hit, the block coordinates are replaced with the exact
                            // hit vector cast to int.
                            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) {
                                x = (int) mop.field_72307_f.field_72450_a;
                                y = (int) mop.field_72307_f.field_72448_b;
                                z = (int) mop.field_72307_f.field_72449_c;
                            }

                            Block block = lastWorld.func_147439_a(x, y, z);
                            // When the hit block is already a light source, or the hit has an
                            // entity, no stepping is done; block keeps the value read here for the
                            // checks below.
                            if (block == BlockLightSource.getInstance() || mop.field_72308_g != null) {
                                // Nothing
                            } else {
                                // Step outwards from the hit face until reaching air or an existing light source
                                do {
                                    block = lastWorld.func_147439_a(x, y, z);
                                    if (block == Blocks.field_150350_a || block == BlockLightSource.getInstance())
                                        break;

                                    // Face indexes 0 to 5 move the position by -y, +y, -z, +z, -x
                                    // and +x.
                                    switch (mop.field_72310_e) {
                                        case 0:
                                            --y;
                                            break;

                                        case 1:
                                            ++y;
                                            break;

                                        case 2:
                                            --z;
                                            break;

                                        case 3:
                                            ++z;
                                            break;

                                        case 4:
                                            --x;
                                            break;

                                        case 5:
                                            ++x;
                                            break;
                                    }
                                } while (true);
                            }

                            // Air gets a new light-source block. An existing light source has its
                            // level raised to at least 10 and then refreshed. Any other block is
                            // left alone.
                            if (block == Blocks.field_150350_a) {
                                lastWorld.func_147449_b(x, y, z, BlockLightSource.getInstance());
                            } else if (block == BlockLightSource.getInstance()) {
                                TileEntity tileEntity = lastWorld.func_147438_o(x, y, z);
                                if (tileEntity instanceof TileEntityLightningSource) {
                                    TileEntityLightningSource lightningSource = (TileEntityLightningSource) tileEntity;

                                    if (lightningSource.getLevel() < level)
                                        lightningSource.setLevel(level);

                                    lightningSource.refresh();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Picks the shader from the current lightning source before anything is drawn; with
         * neither night-vision type active, the layer draws nothing.
         */
        @Override
        protected void render(Minecraft mc, float progress) {
            ILightningSource lightningSource = ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType();

            // The shader is kept in a field because doRender, reached through super.render, reads
            // it there; it is set before super.render so it is never null inside doRender.
            shaderProgram = null;

            if (lightningSource == LightningSources.NIGHTVISION)
                shaderProgram = Shaders.NIGHT_VISION;
            else if (lightningSource == LightningSources.NIGHTVISION2)
                shaderProgram = Shaders.NIGHT_VISION2;
            else
                shaderProgram = null;

            if (shaderProgram != null)
                super.render(mc, progress);
        }

        private NightVisionProgram shaderProgram = null;
        @Override
        protected void doRender(Minecraft mc, float progress) {
            super.doRender(mc, progress);

            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            shaderProgram.bind();
            shaderProgram.setTexture(0);
            // The same amplification value of 3.0 is used for both night-vision programs.
            shaderProgram.setColorAmplification(3.0f);

            getFramebuffer().func_147612_c();
            RenderUtils.drawTexturedRect(0.0f, 0.0f, getViewport().getWidth(), getViewport().getHeight(), 0.0f, 0.0f, 1.0f, 1.0f);

            shaderProgram.unbind();
        }


        /**
         * Converts yaw and pitch, in degrees, to a direction (0.01745329 is pi/180) and ray-traces
         * range blocks from the origin. For example, yaw 0 and pitch 0 give yawCos -1, yawSin
         * about 0 and pitchCos -1, so the direction is (0, 0, 1), along +Z.
         */
        private MovingObjectPosition getLookMovingObjectPosition(World world, double x, double y, double z, float yaw, float pitch, double range) {
            final boolean stopOnLiquid = true;

            Vec3 origin = Vec3.func_72443_a(x, y, z);
            float yawCos = MathHelper.func_76134_b(-yaw * 0.01745329f - 3.141593f);
            float yawSin = MathHelper.func_76126_a(-yaw * 0.01745329f - 3.141593f);
            float pitchCos = -MathHelper.func_76134_b(-pitch * 0.01745329f);
            float pitchSin = MathHelper.func_76126_a(-pitch * 0.01745329f);
            float dirX = yawSin * pitchCos;
            float dirZ = yawCos * pitchCos;
            // stopOnLiquid is true and !stopOnLiquid is false, so the ray uses true, false, false
            // as its three flag arguments.
            return world.func_147447_a(origin, origin.func_72441_c(dirX * range, pitchSin * range, dirZ * range), stopOnLiquid, !stopOnLiquid, false);
        }

    }

    private final LightningLayer layerLightning = new LightningLayer();
    /**
     * Pulse in 0..1, recomputed at the start of each render tick; it drives both the sun
     * brightness and the emission tint colors.
     */
    private float brightness = 0.0f;

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        final Minecraft minecraft = Minecraft.func_71410_x();

        // Skips the handler whenever minecraft.field_71441_e is null, because the code below calls
        // setSunBrightnessBase on it.
        if (minecraft.field_71441_e == null)
            return;

        switch (event.phase) {
            case START:
                ZoneStateWatcher watcher = getZoneStateWatcher();

                // A cosine over a 5000 ms period, mapped from -1..1 to 0..1; t%5000 = 0 gives 1,
                // and 2500 gives about 0.
                brightness = (MathHelper.func_76134_b((Minecraft.func_71386_F() % 5000l) / 2500.0f * 3.14f) + 1.0f) * 0.5f;

                // Emission opacity times the safe-zone light factor; both must be above zero for
                // the sun to pulse.
                float opacity = watcher.get(ZoneStateWatcher.EMISSION).getOpacity(event.renderTickTime) * watcher.get(ZoneStateWatcher.SAFEZONE).getOpacityLight(event.renderTickTime);
                // Base sun brightness is 0.2. At opacity 1 it rises to 0.2 + brightness*0.25, so
                // it peaks at 0.45 when brightness is 1.
                float sunBrightness = ((1.0f - opacity) * 0.2f + opacity * (0.2f + AmbientHandler.this.brightness * 0.25f));

                Minecraft.func_71410_x().field_71441_e.setSunBrightnessBase(sunBrightness);

                // Done in START so blocks are placed before the frame renders; the layer throttles
                // itself to one update per 20 ms.
                layerLightning.update(event.renderTickTime);
                break;
            default:
                break;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderOverlay(AmbientEvent.Overlay event) {
        Minecraft mc = Minecraft.func_71410_x();
        ZoneStateWatcher watcher = getZoneStateWatcher();

        ZoneStateWatcher.InfectionStateFade infectionFade = watcher.get(ZoneStateWatcher.INFECTION);
        // Infection overlays are suppressed while DebugHandler is active, even when an infection
        // state exists.
        boolean infectionRenderable = infectionFade.getCurrentState() != null && !DebugHandler.isActive();

        float emissionOpacity = watcher.get(ZoneStateWatcher.EMISSION).getOpacity(event.partialTicks);

        if (emissionOpacity > 0.0f || infectionRenderable) {
            if (emissionOpacity > 0.0f) {
                float opacity = watcher.get(ZoneStateWatcher.SAFEZONE).getOpacityLight(event.partialTicks) * emissionOpacity;

                if (opacity > 0.0f) {
                    // Alpha test passes any non-zero alpha while layers draw, so faint fragments
                    // are not discarded.
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glEnable(GL11.GL_ALPHA_TEST);
                    GL11.glAlphaFunc(GL11.GL_GREATER, 0.0f);

                    // brightness 0 gives (2.0, 0.2, 0.2) and brightness 1 gives (1.6, 0.8, 0.2),
                    // so the tint pulses from deep red toward orange.
                    layerColorize.red = (1.0f - brightness) * 2.0f + brightness * 1.6f;
                    layerColorize.green = (1.0f - brightness) * 0.2f + brightness * 0.8f;
                    layerColorize.blue = (1.0f - brightness) * 0.2f + brightness * 0.2f;
                    // Scaling by 0.6 means the emission tint never exceeds a 0.6 mix.
                    layerColorize.render(mc, opacity * 0.6f);

                    // Puts back opaque white, blending on and a 0.1 alpha threshold after the
                    // layers have changed them.
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
                }
            }

            if (infectionRenderable) {
                float infectionProgress = infectionFade.getIntermediateProgress(event.partialTicks);
                if (infectionProgress > 0.0f) {
                    Color.WHITE.bind();

                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    GL11.glEnable(GL11.GL_ALPHA_TEST);
                    GL11.glAlphaFunc(GL11.GL_GREATER, 0.0f);

                    InfectionType overlayType = infectionFade.getCurrentState();
                    if (overlayType == InfectionTypes.RADIATION) {
                        // Radiation draws grayscale first and then the noise layer over that
                        // result, so the noise sits on top of the gray image.
                        layerGrayscale.render(mc, infectionProgress);
                        layerNoise.render(mc, infectionProgress);
                    } else if (overlayType == InfectionTypes.PSIONIC) {
                        layerSepia.render(mc, infectionProgress);
                    } else if (overlayType == InfectionTypes.CHEMICAL) {
                        layerToxic.render(mc, infectionProgress);
                    } else if (overlayType == InfectionTypes.THERMAL) {
                        // Thermal uses half-strength grayscale and then an orange colorize at full
                        // progress. It overwrites layerColorize's colors, which the emission
                        // branch sets again before its own use.
                        layerGrayscale.render(mc, infectionProgress * 0.5f);
                        layerColorize.red = 1.0f;
                        layerColorize.green = 0.5f;
                        layerColorize.blue = 0.0f;
                        layerColorize.render(mc, infectionProgress * 1.0f);
                    }

                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
                }
            }
        }

        // Runs on every overlay event whether or not emission or infection is active; the layer
        // decides for itself whether to draw.
        layerLightning.render(mc, event.partialTicks);
    }

    /**
     * LOWEST priority lets this run after the other fog handlers, so both the blend and the
     * published RED, GREEN and BLUE reflect their changes.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onSetupFogColor(EntityViewRenderEvent.FogColors event) {
        ZoneStateWatcher watcher = getZoneStateWatcher();
        float opacity = watcher.get(ZoneStateWatcher.EMISSION).getOpacity((float) event.renderPartialTicks) * watcher.get(ZoneStateWatcher.SAFEZONE).getOpacitySky((float) event.renderPartialTicks);

        if (opacity > 0.0f) {
            // Linear blend toward (0.9, 0.6, 0.2). At opacity 0.5 a red of 0.4 becomes 0.65.
            event.red = ((1.0f - opacity) * event.red + opacity * 0.9f);
            event.green = ((1.0f - opacity) * event.green + opacity * 0.6f);
            event.blue = ((1.0f - opacity) * event.blue + opacity * 0.2f);
        }

        // Published even when opacity is 0, so the framebuffer clear color always matches the fog
        // actually used.
        RED = event.red;
        GREEN = event.green;
        BLUE = event.blue;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onSetupSkyColor(AmbientEvent.SkyColors event) {
        ZoneStateWatcher watcher = getZoneStateWatcher();
        float opacity = watcher.get(ZoneStateWatcher.EMISSION).getOpacity(event.partialTicks) * watcher.get(ZoneStateWatcher.SAFEZONE).getOpacitySky(event.partialTicks);

        if (opacity > 0.0f) {
            event.red = ((1.0f - opacity) * event.red + opacity * 0.8f);
            event.green = ((1.0f - opacity) * event.green + opacity * 0.4f);
            event.blue = ((1.0f - opacity) * event.blue + opacity * 0.0f);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onSetupCloudColor(AmbientEvent.CloudColors event) {
        ZoneStateWatcher watcher = getZoneStateWatcher();
        float opacity = watcher.get(ZoneStateWatcher.EMISSION).getOpacity(event.partialTicks) * watcher.get(ZoneStateWatcher.SAFEZONE).getOpacitySky(event.partialTicks);

        if (opacity > 0.0f) {
            event.red = ((1.0f - opacity) * event.red + opacity * 0.8f);
            event.green = ((1.0f - opacity) * event.green + opacity * 0.6f);
            event.blue = ((1.0f - opacity) * event.blue + opacity * 0.2f);
        }
    }

    /**
     * Shakes the camera with three small rotations while emission is active, scaled by 1.5 times
     * emission opacity times the safe-zone blob strength.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onSetupCamera(AmbientEvent.BlobCamera event) {
        ZoneStateWatcher watcher = getZoneStateWatcher();
        float strength = 1.5f * watcher.get(ZoneStateWatcher.EMISSION).getOpacity(event.partialTicks) * watcher.get(ZoneStateWatcher.SAFEZONE).getBlobStrength(event.partialTicks);

        if (strength > 0.0f) {
            if (watcher.get(ZoneStateWatcher.EMISSION).getNextState()) {
                // While the next emission state is true, the shake ramps in over 5000 ms, starting
                // 5000 ms after the emission timestamp. At 7500 ms after the timestamp the clamp
                // gives 0.5, and before the 5000 ms mark it gives 0, so there is no shake.
                strength *= MathHelper.func_76131_a(((Minecraft.func_71386_F() - (watcher.get(ZoneStateWatcher.EMISSION).getTimestamp() + 5000l)) / 5000.0f), 0.0f, 1.0f);
            }

            // Checked again because the ramp above can bring strength down to 0.
            if (strength > 0.0f) {
                // Three cosines with periods of 100, 150 and 160 ms rotate around Z, Y and X, up
                // to 0.2, 0.1 and 0.2 degrees times strength. The periods never line up, so the
                // shake looks irregular.
                GL11.glRotatef(MathHelper.func_76134_b(((Minecraft.func_71386_F() - 15l) % 100l) / 50.0f * 3.14f) * strength * 0.2f, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(MathHelper.func_76134_b(((Minecraft.func_71386_F() - 15l) % 150l) / 75.0f * 3.14f) * strength * 0.1f, 0.0f, 1.0f, 0.0f);
                GL11.glRotatef(MathHelper.func_76134_b(((Minecraft.func_71386_F() - 15l) % 160l) / 80.0f * 3.14f) * strength * 0.2f, 1.0f, 0.0f, 0.0f);
            }
        }
    }

}
