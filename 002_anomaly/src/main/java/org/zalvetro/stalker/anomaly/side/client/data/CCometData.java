/*
 * Client-side base for comet data. It adds helpers that register tile, particle and distortion
 * renderers and spawn particles or distortions through the particle and distortion APIs. During
 * initialize it also binds the comet entity class to the renderer returned by getRender.
 * Subclasses call super.initialize() before registering their own particle renderers, and they can
 * override getRender to supply a different entity renderer.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.CometData;
import org.zalvetro.stalker.anomaly.side.client.effect.ParticleEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ParticlesAPI;
import org.zalvetro.stalker.anomaly.side.client.entity.CEntityComet;
import org.zalvetro.stalker.anomaly.side.client.render.RenderComet;
import org.zalvetro.stalker.anomaly.side.client.render.TileRendererAnomaly;

public class CCometData extends CometData {
    /**
     * Binds the given tile renderer to the entity class of the given anomaly data through Forge's
     * ClientRegistry.
     */
    protected static void registerAnomalyRenderer(AnomalyData anomaly, TileRendererAnomaly render){
        ClientRegistry.bindTileEntitySpecialRenderer(anomaly.getEntityClass(), render);
    }
    protected static void registerParticleRenderer(ParticleRenderer renderer){
        ParticleEffect.registerParticleRenderer(renderer);
    }
    protected static void registerDistortionRenderer(DistortionRenderer renderer){
        ParticleEffect.registerDistortionRenderer(renderer);
    }

    /**
     * Delegates straight to ParticlesAPI.spawn; subclasses use it so they don't depend on the API
     * directly.
     */
    public static void spawnParticle(Particle particle){
        ParticlesAPI.spawn(particle);
    }
    public static void spawnDistortion(DistortionParticle particle){
        DistortionAPI.spawn(particle);
    }

    public CCometData(Comet comet, Class<? extends CEntityComet> entityClass) {
        super(comet, entityClass);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The entity renderer is registered only after the common initialization has run, using
        // whatever getRender returns.
        RenderingRegistry.registerEntityRenderingHandler(getEntityClass(), getRender());
    }

    /**
     * Returns a new RenderComet on each call. initialize calls it once.
     */
    protected RenderComet getRender(){
        return new RenderComet();
    }
}
