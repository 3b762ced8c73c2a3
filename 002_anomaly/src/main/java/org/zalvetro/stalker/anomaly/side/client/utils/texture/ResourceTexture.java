/*
 * Texture backed by a resource location, registered with the shared texture manager the first time
 * its ID is requested.
 */
package org.zalvetro.stalker.anomaly.side.client.utils.texture;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.util.ResourceLocation;

public class ResourceTexture extends Texture
{
    private final ResourceLocation location;
    
    private final ITextureObject textureObject;
    
    public ResourceTexture(ResourceLocation location)
    {
        this(location, new SimpleTexture(location));
    }
    
    public ResourceTexture(ResourceLocation location, ITextureObject textureObject)
    {
        this.location = location;
        this.textureObject = textureObject;
    }
    
    public ResourceLocation getLocation()
    {
        return location;
    }
    
    @Override
    public int getID()
    {
        // On a miss, its own texture object is registered and its GL ID returned. If a different
        // object is already registered under this location, -1 is returned instead of that
        // object's ID.
        ITextureObject object = getTextureManager().func_110581_b(location);
        if (object == null)
        {
            getTextureManager().func_110579_a(location, textureObject);
            return textureObject.func_110552_b();
        }
        return textureObject == object ? textureObject.func_110552_b() : -1;
    }
    
}
