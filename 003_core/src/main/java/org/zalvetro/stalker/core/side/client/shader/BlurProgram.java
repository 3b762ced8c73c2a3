/*
 * Shader program registered as BLUR that, once linked, caches the locations of its tex and
 * texel_radius uniforms and writes them through two setters. Uniform writes go to whichever
 * program is bound, so bind must come first.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class BlurProgram extends ShaderProgram {

    private int locationTexture;
    private int locationTexelRadius;

    public BlurProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("BLUR", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationTexelRadius = OpenGlHelper.func_153194_a(getId(), "texel_radius");
    }

    public void setTexture(int index) {
        // Writes the int as given; for a GLSL sampler uniform this is a texture unit number, not a
        // texture object name.
        GL20.glUniform1i(locationTexture, index);
    }

    public void setTexelRadius(float x, float y, float z) {
        // Sends the three floats unchanged as one three-component uniform.
        GL20.glUniform3f(locationTexelRadius, x, y, z);
    }
}
