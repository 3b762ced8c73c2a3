/*
 * Shader program registered as BORDER_EDGE with a colour texture, a depth texture and a resolution
 * uniform. Their locations are cached after linking and written by setters that need the program
 * bound first.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class BorderEdgeProgram extends ShaderProgram {

    private int locationTexture;
    private int locationDepthTexture;
    private int locationResolution;

    public BorderEdgeProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("BORDER_EDGE", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationDepthTexture = OpenGlHelper.func_153194_a(getId(), "depthTex");
        // A stored location of -1 makes the matching GL20 call a no-op, so a uniform name missing
        // from the shader leaves its setter without effect.
        locationResolution = OpenGlHelper.func_153194_a(getId(), "resolution");
    }

    public void setTexture(int texture) {
        GL20.glUniform1i(locationTexture, texture);
    }

    public void setDepthTexture(int texture) {
        // Like setTexture, writes a plain int; for a sampler uniform it selects a texture unit, so
        // it should differ from the one given to tex.
        GL20.glUniform1i(locationDepthTexture, texture);
    }

    public void setResolution(int width, int height) {
        // Ints are widened to floats for a two-component float uniform, e.g. 1920x1080 becomes
        // (1920.0, 1080.0).
        GL20.glUniform2f(locationResolution, (float) width, (float) height);
    }

}
