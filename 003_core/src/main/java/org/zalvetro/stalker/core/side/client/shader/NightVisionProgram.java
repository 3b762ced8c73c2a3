/*
 * Shader program with five uniforms: texture, elapsed time, luminance threshold, colour
 * amplification and contrast. It caches their locations once the program links and writes each
 * through its own setter. Unlike the fixed-name programs here, its registry name comes from the
 * caller, so several instances can be registered under different names.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class NightVisionProgram extends ShaderProgram {

    private int locationTexture;
    private int locationElapsedTime;
    private int locationLuminanceThreshold;
    private int locationColorAmplification;
    private int locationContrast;

    /**
     * The name becomes the registry name returned by getRegistryName.
     */
    public NightVisionProgram(String name, ResourceLocation vertex, ResourceLocation fragment) {
        super(name, vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationElapsedTime = OpenGlHelper.func_153194_a(getId(), "elapsedTime");
        locationLuminanceThreshold = OpenGlHelper.func_153194_a(getId(), "luminanceThreshold");
        locationColorAmplification = OpenGlHelper.func_153194_a(getId(), "colorAmplification");
        // A location of -1 turns the matching setter into a no-op.
        locationContrast = OpenGlHelper.func_153194_a(getId(), "contrast");
    }

    public void setTexture(int texture) {
        // For a sampler uniform this int is a texture unit index.
        GL20.glUniform1i(locationTexture, texture);
    }

    public void setElapsedTime(float time) {
        // The caller supplies the time value; nothing here advances or wraps it.
        GL20.glUniform1f(locationElapsedTime, time);
    }

    public void setLuminanceThreshold(float threshold) {
        GL20.glUniform1f(locationLuminanceThreshold, threshold);
    }

    public void setColorAmplification(float amplification) {
        GL20.glUniform1f(locationColorAmplification, amplification);
    }

    public void setContrast(float contrast) {
        // All four float setters pass their values through without clamping.
        GL20.glUniform1f(locationContrast, contrast);
    }

}
