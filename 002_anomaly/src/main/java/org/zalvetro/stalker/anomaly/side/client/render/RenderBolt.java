/*
 * Single renderer instance that reserves a render id from RenderingRegistry when it is built and
 * draws nothing.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderBolt extends Render {
    public static final RenderBolt instance = new RenderBolt();
    private final int id;

    private RenderBolt() {
        // The id is taken once, when the static instance is created.
        id = RenderingRegistry.getNextAvailableRenderId();
    }

    public int getID() {
        return id;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return null;
    }
}
