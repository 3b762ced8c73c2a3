/*
 * Runs a full-screen flashlight shader pass. The scene color texture, a copy of the depth buffer
 * and a light mask image are fed to a shader that draws into the off-screen ScreenFramebuffer. The
 * shaded result is then drawn back over whichever framebuffer was bound before. initialize must
 * load the shader before draw is first called, since draw calls shaderProgram.bind without a
 * check. draw saves and restores the projection and modelview matrices through the two static
 * buffers and turns depth testing back on at the end. It also takes a fresh texture id for the
 * depth copy on every call and hands it to TextureUtil.func_147942_a before returning.
 */
package org.zalvetro.stalker.anomaly.side.client.effect;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.zalvetro.stalker.anomaly.side.client.shader.ShaderProgram;
import org.zalvetro.stalker.anomaly.side.client.utils.ScreenFramebuffer;

public class FlashlightAPI {

    private static ShaderProgram shaderProgram;

    /**
     * Each buffer holds one 4x4 matrix, 16 doubles, and is reused by every draw call.
     */
    private static DoubleBuffer savedProjection = BufferUtils.createDoubleBuffer(16);
    private static DoubleBuffer savedModelview = BufferUtils.createDoubleBuffer(16);

    private static ResourceLocation lightingTexture = new ResourceLocation(
            "stalker_anomaly:textures/comet/flashlight.png");

    public static void initialize() {
        shaderProgram = ShaderProgram
                .loadProgram(new ResourceLocation("stalker_anomaly:shaders/flashlight.vsh"),
                        new ResourceLocation("stalker_anomaly:shaders/flashlight.fsh"));
    }

    public static void draw(Minecraft minecraft) {
        // The currently bound framebuffer is remembered so the final composite can be drawn back
        // onto it.
        int prevFrameBuffer = ScreenFramebuffer.getCurrentFrameBufferID();
        ScreenFramebuffer screenFramebuffer = ScreenFramebuffer.getInstance(minecraft);
        // The off-screen buffer is cleared so the previous frame's shaded output cannot show
        // through.
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, screenFramebuffer.getBuffer());
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glShadeModel(GL11.GL_SMOOTH);

        // copy the depth of the main framebuffer into a texture with linear filtering

        Framebuffer framebuffer = minecraft.func_147110_a();
        // This texture receives the depth copy. It uses linear filtering and edge clamping, and
        // GL_LUMINANCE depth mode makes sampling return depth in the color channels.
        int texture = TextureUtil.func_110996_a();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL14.GL_DEPTH_TEXTURE_MODE, GL11.GL_LUMINANCE);
        // The texture is sized field_147621_c by field_147618_d, the same extent used for the
        // ortho projection and the final composite quad.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_DEPTH_COMPONENT, framebuffer.field_147621_c, framebuffer.field_147618_d, 0, GL11.GL_DEPTH_COMPONENT, GL11.GL_UNSIGNED_INT, (ByteBuffer) null);
        GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_DEPTH_COMPONENT, 0, 0, framebuffer.field_147621_c, framebuffer.field_147618_d, 0);

        // Depth testing is switched off so the screen-sized quads are not rejected by depth values
        // already in the buffer.
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        // set up orthogonal projection
        
        savedProjection.clear();
        savedModelview.clear();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // The current projection is read out before being replaced, then reloaded from
        // savedProjection at the end.
        GL11.glGetDouble(GL11.GL_PROJECTION_MATRIX, savedProjection);
        GL11.glLoadIdentity();
        // The y range is given top-to-bottom, so y = 0 is the top edge. After the -2000 translate,
        // vertices at z = -90 sit 2090 units away, inside the 1000 to 3000 depth range.
        GL11.glOrtho(0, framebuffer.field_147621_c, framebuffer.field_147618_d, 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glGetDouble(GL11.GL_MODELVIEW_MATRIX, savedModelview);
        GL11.glLoadIdentity();
        GL11.glTranslated(0, 0, -2000.0);
        GL11.glColor4f(1F, 1F, 1F, 1F);

        // draw textured screen rectangle
        shaderProgram.bind();
        // Unit 2 gets the light mask, unit 1 the depth copy and unit 0 the scene color. Unit 0 is
        // made active last, so the later bind of the ScreenFramebuffer texture also lands on unit
        // 0.
        GL13.glActiveTexture(GL13.GL_TEXTURE2);
        minecraft.field_71446_o.func_110577_a(lightingTexture);
        GL13.glActiveTexture(GL13.GL_TEXTURE1);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, framebuffer.field_147617_g);
        // The sampler uniforms are set to the unit numbers bound just above, and the two sets must
        // stay in step.
        OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "frameTex"), 0);
        OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "depthTex"), 1);
        OpenGlHelper.func_153163_f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "lightTex"), 2);
        GL20.glUniform1f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "power"), 5.0F);
        GL20.glUniform1f(OpenGlHelper.func_153194_a(shaderProgram.getId(), "intensity"), 200.0F);

        int length = Math.min(framebuffer.field_147622_a, framebuffer.field_147620_b);
        int x1 = (framebuffer.field_147622_a - length) / 2;
        int x2 = x1 + length;
        int y1 = (framebuffer.field_147620_b - length) / 2;
        int y2 = y1 + length;
        double u1 = (double) x1 / (double)framebuffer.field_147622_a;
        double u2 = (double) x2 / (double)framebuffer.field_147622_a;
        double v1 = (double) y1 / (double)framebuffer.field_147620_b;
        double v2 = (double) y2 / (double)framebuffer.field_147620_b;
        x1 = 0;
        x2 = framebuffer.field_147622_a;
        y1 = 0;
        y2 = framebuffer.field_147620_b;
        u1 = 0.0;
        u2 = 1.0;
        v1 = 0.0;
        v2 = 1.0;

        // v2 is paired with y1 because the ortho projection puts y1 at the top. The texture's
        // upper edge therefore lands at the top of the screen and the image is not flipped.
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2d(u1, v2);
        GL11.glVertex4d(x1, y1, -90, 1);
        GL11.glTexCoord2d(u1, v1);
        GL11.glVertex4d(x1, y2, -90, 1);
        GL11.glTexCoord2d(u2, v1);
        GL11.glVertex4d(x2, y2, -90, 1);
        GL11.glTexCoord2d(u2, v2);
        GL11.glVertex4d(x2, y1, -90, 1);
        GL11.glEnd();
        shaderProgram.unbind();
        // The previous framebuffer is restored first, then the shaded result is bound on the
        // still-active unit 0 as the source for the composite quad.
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, prevFrameBuffer);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, screenFramebuffer.getTexture());
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // draw the shaded result back onto the previous framebuffer
        GL11.glBegin(GL11.GL_QUADS);
        // The same flipped-v mapping is used, covering the full field_147621_c by field_147618_d
        // extent with texture coordinates 0 to 1.
        GL11.glTexCoord2d(0.0, 1.0);
        GL11.glVertex4d(0, 0, -90, 1);
        GL11.glTexCoord2d(0.0, 0.0);
        GL11.glVertex4d(0, framebuffer.field_147618_d, -90, 1);
        GL11.glTexCoord2d(1.0, 0.0);
        GL11.glVertex4d(framebuffer.field_147621_c, framebuffer.field_147618_d, -90, 1);
        GL11.glTexCoord2d(1.0, 1.0);
        GL11.glVertex4d(framebuffer.field_147621_c, 0, -90, 1);
        GL11.glEnd();
       

        // The saved matrices are restored and depth testing is re-enabled so later rendering sees
        // the state it had before draw.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadMatrix(savedProjection);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadMatrix(savedModelview);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        TextureUtil.func_147942_a(texture);

    }

}
