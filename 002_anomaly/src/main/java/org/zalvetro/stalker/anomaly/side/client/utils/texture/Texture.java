/*
 * Base for textures that resolve a GL ID on demand. bind fetches that ID on every call and binds
 * it to the given target, GL_TEXTURE_2D by default.
 */
package org.zalvetro.stalker.anomaly.side.client.utils.texture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;

import org.lwjgl.opengl.GL11;

public abstract class Texture
{
    /**
     * Looked up from the client once on first use, then cached for all subclasses.
     */
    private static TextureManager manager;
    
    protected static TextureManager getTextureManager()
    {
        if (manager == null) manager = Minecraft.func_71410_x().field_71446_o;
        return manager;
    }
    
    public abstract int getID();
    
    public void bind()
    {
        bind(GL11.GL_TEXTURE_2D);
    }
    
    public void bind(int target)
    {
        GL11.glBindTexture(target, getID());
    }
}
