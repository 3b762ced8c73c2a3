/*
 * Client-side data for one anomaly. initialize() first runs the common setup. It then registers a
 * tile renderer chosen by entity class and puts the anomaly's item into a shared creative tab. The
 * static helpers route renderer registration to ParticleEffect and spawning to ParticlesAPI or
 * DistortionAPI. This lets subclasses such as burner, campfire and comet data share one path for
 * their effects.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.StalkerAnomalyMod;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;
import org.zalvetro.stalker.anomaly.side.client.effect.ParticleEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ParticlesAPI;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityTeleportSpiral;
import org.zalvetro.stalker.anomaly.side.client.render.TileRendererAnomaly;
import org.zalvetro.stalker.anomaly.side.client.render.TileRendererTeleportSpiral;

public class CAnomalyData extends AnomalyData {
    /**
     * Created on the first getCreativeTab() call and shared by every anomaly after that, so all
     * anomaly items go into one tab.
     */
    private static CreativeTabs creativeTab;

    public static CreativeTabs getCreativeTab() {
        if (creativeTab == null) {
            creativeTab = new CreativeTabs(StalkerAnomalyMod.MODID) {
                @Override
                public Item func_78016_d() {
                    return SideLoader.BOLT;
                }
            };
        }
        return creativeTab;
    }

    /**
     * Subclasses call these from initialize() to register the renderers their particles reference.
     */
    protected static void registerParticleRenderer(ParticleRenderer renderer){
        ParticleEffect.registerParticleRenderer(renderer);
    }
    protected static void registerDistortionRenderer(DistortionRenderer renderer){
        ParticleEffect.registerDistortionRenderer(renderer);
    }

    protected static void spawnParticle(Particle particle){
        ParticlesAPI.spawn(particle);
    }
    protected static void spawnDistortion(DistortionParticle particle){
        DistortionAPI.spawn(particle);
    }

    public CAnomalyData(Anomaly anomaly, Class<? extends TileEntityAnomaly> entityClass) {
        super(anomaly, entityClass);
    }

    @Override
    public void initialize() {
        super.initialize();
        // isAssignableFrom also matches subclasses of CTileEntityTeleportSpiral, so these get
        // TileRendererTeleportSpiral; every other entity class gets TileRendererAnomaly. The
        // renderer is registered through CCometData.
        CCometData.registerAnomalyRenderer(this, CTileEntityTeleportSpiral.class.isAssignableFrom(getEntityClass())
                ? new TileRendererTeleportSpiral() : new TileRendererAnomaly());
        getAnomaly().getItem().func_77637_a(getCreativeTab());
    }
}
