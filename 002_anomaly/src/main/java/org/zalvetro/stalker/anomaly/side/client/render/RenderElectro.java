/*
 * Draws the electro anomaly as additive textured quads. Ground discharges are flat squares turned
 * by their own yaw, and ball discharges are camera-facing squares spread over a radius set by the
 * entity's scale. Lighting, blending and shading are switched at the start and set back at the
 * end. reloadTextures gives both textures linear filtering.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.anomaly.common.entity.EntityElectro;

public class RenderElectro extends RenderAnomaly<EntityElectro> {
    private final ResourceLocation textureDischarge;
    private final ResourceLocation textureBallDischarge;

    public RenderElectro() {
        textureDischarge = new ResourceLocation("stalker_anomaly:textures/comet/electro/discharge.png");
        textureBallDischarge = new ResourceLocation("stalker_anomaly:textures/comet/electro/ball-discharge.png");
    }

    @Override
    protected void doRenderAnomaly(EntityElectro entity, double x, double y, double z, float yaw, float partialTicks) {
        // Lifts the quads just above the surface under the entity.
        GL11.glTranslated(0, 0.0125, 0);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_BLEND);
        // Additive blend: colour is added in proportion to alpha, so overlapping discharges get
        // brighter rather than covering each other.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glShadeModel(GL11.GL_SMOOTH);

        // Packs full block and sky light. 15<<20 | 15<<4 is 15728880, so lightX is 15728880 %
        // 65536 = 240 and lightY is 15728880 / 65536 = 240, the lightmap maximum on both axes.
        int lightmap = 15 << 20 | 15 << 4;
        int lightX = lightmap % 65536;
        int lightY = lightmap / 65536;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX / 1f, lightY / 1f);

        Tessellator tessellator = Tessellator.field_78398_a;
        double scale = entity.getScale();
        double radius = 1.0 * scale;

        if (!entity.getDischarges().isEmpty()) {

            if (!entity.getDischarges().isEmpty()) {
                func_110776_a(textureDischarge);

                // One matrix spans the loop. Each yaw is undone at the end of its turn, but the
                // 0.001 lifts add up, so the nth discharge sits n*0.001 higher and does not share
                // a plane with the others.
                GL11.glPushMatrix();
                for (EntityElectro.Discharge discharge : entity.getDischarges()) {
                    double size = 1d;
                    float dischargeYaw = discharge.getYaw();
                    GL11.glTranslatef(0f, 0.001f, 0f);
                    GL11.glRotatef(dischargeYaw, 0, 1f, 0);

                    float progress = discharge.getProgress(partialTicks);

                    float alpha = 1f;
                    // Size grows linearly to 1 over the first half of progress, e.g. 0.25 gives a
                    // half-size quad.
                    if (progress < 0.5f) {
                        size *= progress / 0.5f;
                    }
                    // Alpha rises from 0 to 1 up to progress 0.4, stays at 1 until 0.6, then
                    // falls, e.g. 0.8 gives 1 - 0.2*2.5 = 0.5 and 1.0 gives 0.
                    if (progress < 0.4f) {
                        alpha *= progress * 2.5f;
                    } else if (progress > 0.6f) {
                        alpha *= 1f - (progress - 0.6f) * 2.5f;
                    }
                    tessellator.func_78382_b();
                    tessellator.func_78369_a(1f, 1f, 1f, alpha);
                    // Square in the XZ plane, 2*size wide, with UVs covering the whole texture.
                    tessellator.func_78374_a(-size, 0, -size, 0.0, 0.0);
                    tessellator.func_78374_a(-size, 0, size, 0.0, 1.0);
                    tessellator.func_78374_a(size, 0, size, 1.0, 1.0);
                    tessellator.func_78374_a(size, 0, -size, 1.0, 0.0);
                    tessellator.func_78381_a();

                    GL11.glRotatef(-dischargeYaw, 0, 1f, 0);
                }
                GL11.glPopMatrix();
            }
        }

        if (!entity.getBallDischarges().isEmpty()) {
            func_110776_a(textureBallDischarge);

            for (EntityElectro.BallDischarge discharge : entity.getBallDischarges()) {
                // Each ball gets its own matrix, so its translation and rotation do not carry over
                // to the next.
                GL11.glPushMatrix();
                // Half-width grows with the ball's scale and the entity's scale, e.g. ball scale
                // 0.5 with entity scale 2 gives (0.25 + 0.3) * 2 = 1.1.
                double size = (0.25 + discharge.getScale() * 0.6) * scale;

                // X and Z are spread by the radius, height is squeezed to 1% of it, and the quad
                // is lifted by half its size.
                GL11.glTranslated(radius * discharge.getX(), radius * 0.01 * discharge.getY() + size / 2, radius * discharge.getZ());
                // Faces the camera first, then spins about the view axis by the ball's roll.
                rotateToCamera();
                GL11.glRotatef(discharge.getRoll(), 0f, 0f, 1f);

                tessellator.func_78382_b();
                tessellator.func_78374_a(-size, -size, 0.0, 0.0, 0.0);
                tessellator.func_78374_a(-size, size, 0.0, 0.0, 1.0);
                tessellator.func_78374_a(size, size, 0.0, 1.0, 1.0);
                tessellator.func_78374_a(size, -size, 0.0, 1.0, 0.0);
                tessellator.func_78381_a();

                GL11.glPopMatrix();
            }
        }

        // Sets back blending, shading and lighting changed at the top of the method.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    @Override
    public void reloadTextures() {
        func_110776_a(textureDischarge);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        func_110776_a(textureBallDischarge);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    }
}
