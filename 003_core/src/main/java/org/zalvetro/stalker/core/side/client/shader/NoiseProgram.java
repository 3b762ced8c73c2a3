/*
 * Shader program registered as NOISE with float time and threshold uniforms. Their locations are
 * cached after linking and set on the bound program.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

public class NoiseProgram extends ShaderProgram {

    private int locationTime;
    private int locationThreshold;

    public NoiseProgram(ResourceLocation vertex, ResourceLocation fragment) {
        super("NOISE", vertex, fragment);
    }

    @Override
    protected void initUniforms() {
        super.initUniforms();
        locationTime = OpenGlHelper.func_153194_a(getId(), "time");
        // Unlike most programs here, no texture uniform is looked up.
        locationThreshold = OpenGlHelper.func_153194_a(getId(), "threshold");
    }

    public void setTime(float time) {
        // Passed through as given; the caller keeps the clock.
        GL20.glUniform1f(locationTime, time);
    }

    public void setThreshold(float threshold) {
        // No clamping is applied to the threshold.
        GL20.glUniform1f(locationThreshold, threshold);
    }
}
