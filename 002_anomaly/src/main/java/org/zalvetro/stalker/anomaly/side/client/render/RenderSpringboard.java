/*
 * Renderer for springboard anomalies whose draw method is empty. Only reloadTextures does work: it
 * binds the distortion texture and sets linear filtering on it.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.entity.EntitySpringboard;

public class RenderSpringboard extends RenderAnomaly<EntitySpringboard> {
    private final ResourceLocation textureDistortion;

    public RenderSpringboard() {
        textureDistortion = new ResourceLocation("stalker_anomaly:textures/comet/springboard/distortions.png");
    }

    @Override
    public void doRenderAnomaly(EntitySpringboard entity, double x, double y, double z, float yaw, float partialTicks) {
    }

    @Override
    public void reloadTextures() {
        // Binding first makes the filter settings apply to this texture.
        func_110776_a(textureDistortion);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    }
}
