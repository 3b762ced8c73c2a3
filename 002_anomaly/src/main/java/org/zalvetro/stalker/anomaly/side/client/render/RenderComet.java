/*
 * Renderer that draws nothing and reports no texture, so entities it is used for stay invisible.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderComet extends Render {

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float tickProgress) {
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return null;
    }
}
