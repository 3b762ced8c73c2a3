/*
 * Shader program registered as GRAYSCALE with a texture and a ratio uniform. Their locations are
 * cached after linking and written by setters that act on the currently bound program.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class GrayscaleProgram extends ShaderProgram {

    private int locationTexture;
    private int locationRatio;

    public GrayscaleProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("GRAYSCALE", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationRatio = OpenGlHelper.func_153194_a(getId(), "ratio");
    }

    public void setTexture(int id) {
        // For a sampler uniform this value selects a texture unit, not a texture object.
        GL20.glUniform1i(locationTexture, id);
    }

    public void setRatio(float ratio) {
        // Passed through without clamping; the range the shader accepts is not checked here.
        GL20.glUniform1f(locationRatio, ratio);
    }
}
