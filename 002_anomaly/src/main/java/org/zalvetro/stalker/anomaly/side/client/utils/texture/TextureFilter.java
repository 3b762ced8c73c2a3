/*
 * Texture filters, each holding the GL constant used for the min and mag filter parameters.
 */
package org.zalvetro.stalker.anomaly.side.client.utils.texture;

import org.lwjgl.opengl.GL11;

public enum TextureFilter
{
    NEAREST(GL11.GL_NEAREST), LINEAR(GL11.GL_LINEAR), NEAREST_MIPMAP_NEAREST(
            GL11.GL_NEAREST_MIPMAP_NEAREST), NEAREST_MIPMAP_LINEAR(
            GL11.GL_NEAREST_MIPMAP_LINEAR), LINEAR_MIPMAP_LINEAR(
            GL11.GL_LINEAR_MIPMAP_LINEAR), LINEAR_MIPMAP_NEAREST(
            GL11.GL_LINEAR_MIPMAP_NEAREST);
    
    /**
     * Under OpenGL, a magnification filter accepts only NEAREST or LINEAR; the mipmap modes are
     * for minification.
     */
    public final int id;
    
    TextureFilter(int id)
    {
        this.id = id;
    }
    
}
