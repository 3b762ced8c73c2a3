/*
 * Wraps the TOXIC shader program: it looks up the locations of its tex, time and ratio uniforms
 * when the base class asks for uniforms, and offers one setter for each uniform.
 */
package org.zalvetro.stalker.core.side.client.shader;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL20;

/**
 * Simple toxic effect.
 */
public class ToxicProgram extends ShaderProgram {

    private int locationTexture;
    private int locationTime;
    private int locationRatio;

    public ToxicProgram(ResourceLocation vertexShader, ResourceLocation fragmentShader)
    {
        super("TOXIC", vertexShader, fragmentShader);
    }

    @Override
    protected void initUniforms()
    {
        // Base setup runs first so that any uniforms the parent class handles are also
        // initialized.
        super.initUniforms();

        this.locationTexture = OpenGlHelper.func_153194_a(this.getId(), "tex");
        this.locationTime    = OpenGlHelper.func_153194_a(this.getId(), "time");
        this.locationRatio   = OpenGlHelper.func_153194_a(this.getId(), "ratio");
    }

    /**
     * Like the other setters, this writes through GL20 to the stored location, and OpenGL applies
     * that to the program currently in use, so bind this program first; before initUniforms runs,
     * the location is still 0.
     */
    public void setTexture(int channel)
    {
        GL20.glUniform1i(this.locationTexture, channel);
    }

    public void setTime(float time)
    {
        GL20.glUniform1f(this.locationTime, time);
    }

    public void setRatio(float ratio)
    {
        GL20.glUniform1f(this.locationRatio, ratio);
    }

}
