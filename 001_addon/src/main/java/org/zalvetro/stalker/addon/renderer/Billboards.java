/*
 * Client renderer for EntityBillboard: initialize registers BannerRender. BannerRender draws one
 * textured 4 by 3 quad per billboard, turned by its direction a, and switches to the selected
 * texture while the billboard is the g of atv.w().t.
 */
package org.zalvetro.stalker.addon.renderer;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.addon.entity.EntityBillboard;

import unnamed.ata;
import unnamed.atv;
import unnamed.bfq;
import unnamed.bgm;
import unnamed.bjo;
import unnamed.nn;

@SideOnly(Side.CLIENT)
public class Billboards {

    private final static SmoothTexture TEXTURE_DEFAULT = new SmoothTexture("stalker_addon:textures/billboard/default.png", GL12.GL_CLAMP_TO_EDGE);
    private final static SmoothTexture TEXTURE_SELECTED = new SmoothTexture("stalker_addon:textures/billboard/selected.png", GL12.GL_CLAMP_TO_EDGE);

    public static void initialize() {
        RenderingRegistry.registerEntityRenderingHandler(EntityBillboard.class, new BannerRender());
    }

    private static class BannerRender extends bgm {

        public void a(nn entity, double x, double y, double z, float yaw, float partialTicks) {
            EntityBillboard billboard = (EntityBillboard) entity;
            // Nothing is drawn until the entity knows its direction, since a stays -1 before that.
            if (billboard.a != -1) {
                GL11.glPushMatrix();
                GL11.glTranslated(x, y, z);
                // Direction 0 turns 180 degrees and each further step takes off 90, e.g. direction
                // 1 gives 90.
                GL11.glRotatef(180.0F - billboard.a * 90.0F, 0.0F, 1.0F, 0.0F);
                // Culling is turned off so both faces show, and white colour keeps any tint set by
                // earlier draws off the texture; culling and lighting are switched on again
                // afterwards, whatever their earlier state was.
                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

                ata objectMouseOver = atv.w().t;
                SmoothTexture texture = objectMouseOver != null && objectMouseOver.g == entity ? TEXTURE_SELECTED : TEXTURE_DEFAULT;
                 texture.bind();

                bfq tessellator = bfq.a;
                tessellator.b();
                // Half-sizes 2 and 1.5 match the box from EntityBillboard.a(int); u runs from 1 at
                // -w to 0 at +w, and v from 1 at -h to 0 at +h.
                double w = 2;
                double h = 1.5;

                tessellator.c(15728880);
                tessellator.a(-w, -h, 0, 1, 1);
                tessellator.a(-w,  h, 0, 1, 0);
                tessellator.a( w,  h, 0, 0, 0);
                tessellator.a( w, -h, 0, 0, 1);
                tessellator.a();

                GL11.glEnable(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glPopMatrix();
            }
        }

        protected bjo a(nn entity) {
            return null; // НЕ удаляйте этот метод!
        }

    }

}
