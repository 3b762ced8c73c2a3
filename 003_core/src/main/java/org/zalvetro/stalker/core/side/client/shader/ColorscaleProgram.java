/*
 * Shader program registered as COLORSCALE that caches the locations of tex, ratio and filter after
 * linking. Its setters write a texture unit, a single float ratio and an RGB filter triple into
 * the bound program.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class ColorscaleProgram extends ShaderProgram {

    private int locationTexture;
    private int locationRatio;
    private int locationFilter;

    public ColorscaleProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("COLORSCALE", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationRatio = OpenGlHelper.func_153194_a(getId(), "ratio");
        locationFilter = OpenGlHelper.func_153194_a(getId(), "filter");
    }

    public void setTexture(int id) {
        // The int goes in unchanged; for a sampler uniform it is a texture unit index.
        GL20.glUniform1i(locationTexture, id);
    }

    public void setRatio(float ratio) {
        // Passed through as given; no clamping is done here.
        GL20.glUniform1f(locationRatio, ratio);
    }

    public void setFilter(float r, float g, float b) {
        // The three components are sent as one three-float uniform in r, g, b order.
        GL20.glUniform3f(locationFilter, r, g, b);
    }
}
