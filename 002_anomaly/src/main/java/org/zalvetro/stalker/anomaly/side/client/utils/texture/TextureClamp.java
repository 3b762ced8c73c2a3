/*
 * Wrap modes, each holding the GL constant that SmoothTextureObject passes for GL_TEXTURE_WRAP_S
 * or GL_TEXTURE_WRAP_T.
 */
package org.zalvetro.stalker.anomaly.side.client.utils.texture;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public enum TextureClamp
{
    CLAMP(GL11.GL_CLAMP), REPEAT(GL11.GL_REPEAT), CLAMP_TO_EDGE(
            GL12.GL_CLAMP_TO_EDGE);
    
    public final int id;
    
    TextureClamp(int id)
    {
        this.id = id;
    }
    
}
