/*
 * Draws an anomaly as a flat, half-transparent square in the z = 0 plane, sized by the entity's
 * scale and raised by its field_70131_O value, with all colour channels at 0 while active and 1
 * otherwise.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.entity.EntityAnomaly;

public class RenderExample extends RenderAnomaly {

    @Override
    protected void doRenderAnomaly(EntityAnomaly entity, double x, double y, double z, float yaw, float partialTicks) {
        GL11.glPushMatrix();

        GL11.glTranslatef(0.0F, entity.field_70131_O, 0.0F);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);

        float scale = entity.getScale();
        GL11.glScalef(scale, scale, scale);

        Tessellator tessellator = Tessellator.field_78398_a;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        tessellator.func_78382_b();

        // The matrix is already scaled, so the corners land at ±scale²/2: scale 2 gives size 1,
        // drawn as ±2.
        double size = scale / 2.0;
        float color = entity.isActive() ? 0f : 1f;
        tessellator.func_78369_a(color, color, color, 0.5f);
        tessellator.func_78377_a(-size, -size, 0.0);
        tessellator.func_78377_a(-size, size, 0.0);
        tessellator.func_78377_a(size, size, 0.0);
        tessellator.func_78377_a(size, -size, 0.0);
        tessellator.func_78381_a();

        GL11.glPopMatrix();

        // Texturing switched off above is turned back on after the draw.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
