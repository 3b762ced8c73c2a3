/*
 * Sets up the client side in two phases. Pre-initialization starts the visual effects, gives the
 * bolt entity a snowball-style renderer, puts the inherited BOLT and COMET_MANAGER items in the
 * creative tab, reads the particle distance from config and registers the event handler.
 * Post-initialization starts the particle and distortion systems and hands them that distance
 * squared. The distance lives in a static field, so pre-initialization must run before
 * post-initialization. RenderMode holds a bounds-display toggle tied to the current world.
 */
package org.zalvetro.stalker.anomaly.side.client.loader;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.side.client.data.CAnomalyData;
import org.zalvetro.stalker.anomaly.side.client.effect.BloodSplashEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.DustEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.FogEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.LeafEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ParticlesAPI;
import org.zalvetro.stalker.anomaly.side.client.event.ClientEventHandler;

@SideOnly(Side.CLIENT)
public class ClientLoader extends SideLoader {
    public static final RenderMode RENDER_MODE = new RenderMode();
    /**
     * Particle render distance in blocks; zero until onPreInitialize reads the config.
     */
    private static double RENDER_PARTICLE_DISTANCE;

    public static double getMaxParticleDistance() {
        return RENDER_PARTICLE_DISTANCE;
    }

    @Override
    public void onPreInitialize(FMLPreInitializationEvent event) {
        super.onPreInitialize(event);

        FlameEffect.initialize();
        FogEffect.initialize();
        DustEffect.initialize();
        LeafEffect.initialize();
        BloodSplashEffect.initialize();

        RenderingRegistry.registerEntityRenderingHandler(EntityBolt.class, new RenderSnowball(BOLT));

        BOLT.func_77637_a(CAnomalyData.getCreativeTab());
        COMET_MANAGER.func_77637_a(CAnomalyData.getCreativeTab());

        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        // The config value is in chunks: it is clamped to at least 1, then shifted left by 4,
        // which multiplies it by 16. The default 9 gives 144 blocks, and 0 or a negative value
        // gives 16.
        RENDER_PARTICLE_DISTANCE = Math.max(1, config.get("render", "particle-distance", 9).getInt()) << 4;
        config.save();

        // One handler instance goes on both the Forge bus and the FML bus, so it gets events from
        // both.
        ClientEventHandler eventHandler = new ClientEventHandler();
        MinecraftForge.EVENT_BUS.register(eventHandler);
        FMLCommonHandler.instance().bus().register(eventHandler);
    }

    @Override
    public void onPostInitialize(FMLPostInitializationEvent event) {
        super.onPostInitialize(event);

        ParticlesAPI.initialize();
        DistortionAPI.initialize();
        // Both limits are squared distances, e.g. 144 blocks becomes 20736.
        ParticlesAPI.setDistanceLimit(RENDER_PARTICLE_DISTANCE * RENDER_PARTICLE_DISTANCE);
        DistortionAPI.setDistanceLimit(RENDER_PARTICLE_DISTANCE * RENDER_PARTICLE_DISTANCE);
    }

    /**
     * Debug switch for showing bounds that only stays on in the world where it was turned on.
     */
    public static class RenderMode {
        private boolean showBounds = false;
        private Object toggledWorld; // current world instance

        public void toggle() {
            // Flips the effective state rather than the raw flag, so toggling after a world change
            // turns bounds on again instead of off.
            showBounds = !isShowBounds();
            toggledWorld = getCurrentWorld();
        }

        public boolean isShowBounds() {
            // Identity check: joining another world hides the bounds without clearing the flag.
            return showBounds && getCurrentWorld() == toggledWorld;
        }

        private Object getCurrentWorld() {
            // world is changed if player joined to the another world
            return Minecraft.func_71410_x().field_71441_e;
        }
    }
}
