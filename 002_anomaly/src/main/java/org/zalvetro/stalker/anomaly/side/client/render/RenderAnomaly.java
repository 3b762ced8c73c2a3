/*
 * Base renderer for anomaly entities. It draws only active ones, inside a pushed matrix already
 * translated to the entity's position, and hands the drawing to doRenderAnomaly.
 * onResourceManagerReload sets a dirty flag, and the texture setup in reloadTextures then runs on
 * a later draw.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.entity.EntityAnomaly;

public abstract class RenderAnomaly<T extends EntityAnomaly> extends Render {
    private boolean texturesDirty = false;

    @Override
    @SuppressWarnings("unchecked")
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        T anomaly = (T) entity;
        if (anomaly.isActive()) {
            // Texture setup happens here in the render call, where a GL context is current.
            if (texturesDirty) {
                reloadTextures();
            }
            GL11.glPushMatrix();

            // Subclasses draw relative to the entity origin; glPopMatrix undoes their transforms.
            GL11.glTranslated(x, y, z);
            doRenderAnomaly(anomaly, x, y, z, yaw, partialTicks);

            GL11.glPopMatrix();
        }
    }

    protected abstract void doRenderAnomaly(T entity, double x, double y, double z, float yaw, float partialTicks);

    /**
     * Turns by the render manager's negated yaw, then its pitch, so a quad in the XY plane faces
     * the camera.
     */
    protected void rotateToCamera() {
        GL11.glRotatef(-this.field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(this.field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        // No shared texture; subclasses bind their own.
        return null;
    }

    public void onResourceManagerReload() {
        texturesDirty = true;
    }

    protected void reloadTextures() {
    }

}
