/*
 * Shader program registered as BORDER_VIGNETTE with six uniforms: texture, resolution, time, inner
 * and outer radius, and a fancy flag. Their locations are cached once after linking, and each
 * setter writes one of them into the program, which must be bound at the time.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class BorderVignetteProgram extends ShaderProgram {

    private int locationTexture;
    private int locationResolution;
    private int locationTime;
    private int locationInnerRadius;
    private int locationOuterRadius;
    private int locationFancy;

    public BorderVignetteProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("BORDER_VIGNETTE", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTexture = OpenGlHelper.func_153194_a(getId(), "tex");
        locationResolution = OpenGlHelper.func_153194_a(getId(), "resolution");
        locationTime = OpenGlHelper.func_153194_a(getId(), "time");
        locationInnerRadius = OpenGlHelper.func_153194_a(getId(), "innerRadius");
        locationOuterRadius = OpenGlHelper.func_153194_a(getId(), "outerRadius");
        // Each location is looked up by its exact name in the shader source; renaming a uniform
        // there means changing the string here too.
        locationFancy = OpenGlHelper.func_153194_a(getId(), "fancy");
    }

    public void setTexture(int texture) {
        GL20.glUniform1i(locationTexture, texture);
    }

    public void setResolution(int width, int height) {
        // Ints are widened to floats, e.g. 1280x720 becomes (1280.0, 720.0).
        GL20.glUniform2f(locationResolution, (float) width, (float) height);
    }

    public void setTime(float time) {
        // The value is passed through as given; no scaling or wrapping happens here.
        GL20.glUniform1f(locationTime, time);
    }

    public void setInnerRadius(float radius) {
        GL20.glUniform1f(locationInnerRadius, radius);
    }

    public void setOuterRadius(float radius) {
        // The inner and outer radius are set independently; neither setter checks how the two
        // compare.
        GL20.glUniform1f(locationOuterRadius, radius);
    }

    public void setFancy(boolean flag) {
        // GLSL booleans are set through an int uniform, so true becomes 1 and false 0.
        GL20.glUniform1i(locationFancy, flag ? 1 : 0);
    }
}
