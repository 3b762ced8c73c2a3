/*
 * Shader program registered as MASK with two integer uniforms, tex and mask, whose locations are
 * cached after linking. The program must be bound before either setter is called.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class MaskProgram extends ShaderProgram {

    private int locationTexture;
    private int locationMask;

    public MaskProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("MASK", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationMask = OpenGlHelper.func_153194_a(getId(), "mask");
    }

    public void setTexture(int id) {
        // Both setters write plain ints; for sampler uniforms these are texture unit indices.
        GL20.glUniform1i(locationTexture, id);
    }

    public void setMask(int id) {
        // Should name a different unit from setTexture if both samplers are to read separate
        // textures.
        GL20.glUniform1i(locationMask, id);
    }
}
