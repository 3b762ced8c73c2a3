/*
 * Wraps one ParticleManager behind static calls and ties it to client events: register, spawn and
 * setDistanceLimit forward to the single instance, and initialize loads the particle shader, loads
 * the manager with a client resource and subscribes the instance on both the Forge and FML event
 * buses. Particles are cleared on login, respawn, dimension change and whenever the client world
 * object changes, advanced once per unpaused client tick, and drawn after the world render. Each
 * draw is wrapped by install and uninstall, which use the shader, so initialize must run before
 * the first frame that renders particles.
 */
package org.zalvetro.stalker.anomaly.side.client.effect.particles;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.zalvetro.particles.Particle;
import org.zalvetro.particles.ParticleManager;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader;
import org.zalvetro.stalker.anomaly.side.client.shader.ShaderProgram;

public class ParticlesAPI {

    private static final ParticlesAPI instance = new ParticlesAPI();
    /**
     * Static and initially null, so the first tick that sees a world clears the manager once; it
     * is compared by reference, so any new world object triggers a clear, including a switch to no
     * world.
     */
    private static World lastWorld;
    private ShaderProgram shaderProgram;

    public static void setDistanceLimit(double distance) {
        instance.manager.setDistanceLimit(distance);
    }

    public static void register(ParticleRenderer renderer) {
        instance.manager.register(renderer);
    }

    public static void spawn(Particle particle) {
        instance.manager.spawn(particle);
    }

    public static void initialize() {
        instance.shaderProgram = ShaderProgram.loadProgram(
                new ResourceLocation("stalker_anomaly:shaders/particle.vsh"),
                new ResourceLocation("stalker_anomaly:shaders/particle.fsh"));
        instance.manager.load(Minecraft.func_71410_x().func_110434_K());
        MinecraftForge.EVENT_BUS.register(instance);
        FMLCommonHandler.instance().bus().register(instance);
    }

    private final ParticleManager manager = new ParticleManager("particles", "textures/particles", 20000) {
        @Override
        protected void install(float tickProgress) {
            GL11.glColor4f(1f, 1f, 1f, 1.0f);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glEnable(GL11.GL_CULL_FACE);
            // Depth testing stays on but depth writes are off, so terrain hides particles while
            // particles do not hide each other; alpha test is off so faint edges are kept.
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
            Minecraft.func_71410_x().field_71460_t.func_78463_b(tickProgress);
            // Unit 0 is made active before super.install, so texture calls made there and the
            // linear filter settings below apply to unit 0, the unit the "tex" sampler reads.
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            super.install(tickProgress);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            shaderProgram.bind();
            // The samplers are set after bind because uniforms set this way apply to the program
            // in use: "tex" reads unit 0 and "light" reads unit 1.
            OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "tex"), 0);
            OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "light"), 1);
        }

        @Override
        protected void uninstall(float tickProgress) {
            // Teardown restores the alpha test with a 0.1 threshold and source-alpha blending, and
            // turns depth writes back on only after super.uninstall.
            shaderProgram.unbind();
            Minecraft.func_71410_x().field_71460_t.func_78483_a(tickProgress);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            super.uninstall(tickProgress);
            GL11.glDepthMask(true);
        }
    };

    private ParticlesAPI() {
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

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPostWorldRender(RenderWorldLastEvent event) {
        if (!ClientLoader.RENDER_MODE.isShowBounds()) {
            manager.render(event.partialTicks);
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        if (lastWorld != Minecraft.func_71410_x().field_71441_e) {
            manager.clear();
            lastWorld = Minecraft.func_71410_x().field_71441_e;
        }
        // Only the START phase updates, so particles advance once per tick and not at all while
        // the game is paused; the world check above runs in both phases.
        if (event.phase == TickEvent.Phase.START && !Minecraft.func_71410_x().func_147113_T()) {
            manager.update();
        }
    }
}
