/*
 * Resource texture loaded with chosen min/mag filters and S/T wrap modes. The constructors fall
 * back to LINEAR filtering and CLAMP wrapping on both axes. SmoothTextureObject reads the image
 * from the resource manager, uploads it under its own GL ID, and then sets the four texture
 * parameters.
 */
package org.zalvetro.stalker.anomaly.side.client.utils.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class SmoothTexture extends ResourceTexture
{
    public SmoothTexture(ResourceLocation location)
    {
        this(location, new FilterData(TextureFilter.LINEAR));
    }
    
    public SmoothTexture(ResourceLocation location, FilterData filter)
    {
        this(location, filter, new ClampData(TextureClamp.CLAMP));
    }
    
    public SmoothTexture(ResourceLocation location, FilterData filter, ClampData clamp)
    {
        super(location, new SmoothTextureObject(location, filter, clamp));
    }
    
    public static class ClampData
    {
        public final TextureClamp wrapS;
        
        public final TextureClamp wrapT;
        
        /**
         * One mode given for both axes.
         */
        public ClampData(TextureClamp clamp)
        {
            this(clamp, clamp);
        }
        
        public ClampData(TextureClamp wrapS, TextureClamp wrapT)
        {
            this.wrapS = wrapS;
            this.wrapT = wrapT;
        }
    }
    
    public static class FilterData
    {
        public final TextureFilter min;
        
        public final TextureFilter mag;
        
        /**
         * One filter given for both minification and magnification.
         */
        public FilterData(TextureFilter filter)
        {
            this(filter, filter);
        }
        
        public FilterData(TextureFilter min, TextureFilter mag)
        {
            this.min = min;
            this.mag = mag;
        }
    }
    
    /**
     * The texture object that ResourceTexture registers under the location; the texture manager
     * calls func_110551_a to load it.
     */
    public static class SmoothTextureObject extends AbstractTexture
    {
        private final ResourceLocation location;
        
        private final FilterData filter;
        
        private final ClampData clamp;
        
        public SmoothTextureObject(ResourceLocation location, FilterData filter,
                ClampData clamp)
        {
            this.location = location;
            this.filter = filter;
            this.clamp = clamp;
        }
        
        @Override
        public void func_110551_a(IResourceManager manager)
                throws IOException
        {
            func_147631_c();
            
            InputStream stream = null;
            
            try
            {
                stream = manager.func_110536_a(location).func_110527_b();
                // Uploads the decoded image to this object's GL ID, passing false for both flag
                // arguments.
                TextureUtil.func_110989_a(func_110552_b(),
                        ImageIO.read(stream), false, false);
                
                // glTexParameteri acts on whatever texture is bound to GL_TEXTURE_2D, so these
                // settings rely on the upload above leaving this texture bound.
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
                        filter.min.id);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
                        filter.mag.id);
                
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S,
                        clamp.wrapS.id);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T,
                        clamp.wrapT.id);
            }
            finally
            {
                // Closed on success and on failure alike. An IOException from opening or reading
                // still reaches the caller after the close.
                if (stream != null)
                    stream.close();
            }
            
        }
    }
}
