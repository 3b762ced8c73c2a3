/*
 * Keeps one off-screen render target the same size as the client's main framebuffer: a colour
 * texture attached to its own framebuffer object, which uses the main framebuffer's depth handle.
 * getInstance rebuilds it lazily, first releasing the old GL objects, whenever the client's
 * loading-screen object is no longer the same reference seen at the last build. Callers read the
 * texture and buffer IDs through the getters and bind them themselves. create puts back whatever
 * framebuffer was bound before it ran. save and saveBufferAsTexture read a texture back from GL
 * and write it out as a PNG image.
 */
package org.zalvetro.stalker.anomaly.side.client.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.shader.Framebuffer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;

public class ScreenFramebuffer
{
    /**
     * Created with no GL work at class load; texture and buffer start at -1, so the first
     * release() deletes nothing.
     */
    private static final ScreenFramebuffer instance = new ScreenFramebuffer();
    
    public static ScreenFramebuffer getInstance(Minecraft minecraft)
    {
        if (instance.isDirty(minecraft))
            instance.create(minecraft);
        return instance;
    }
    
    /**
     * Asks GL for GL_FRAMEBUFFER_BINDING, the ID of the framebuffer bound right now; create uses
     * it to restore that binding when it is done.
     */
    public static int getCurrentFrameBufferID()
    {
        return GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
    }
    
    private Object loadingScreen = null;
    private int width;
    private int height;
    private int texture = -1;
    private int buffer = -1;
    
    private void create(Minecraft minecraft)
    {
        release();
        loadingScreen = getLoadingScreen(minecraft);
        // Saved so the caller's framebuffer is bound again at the end and later drawing is not
        // sent into the new buffer.
        int current = getCurrentFrameBufferID();
        Framebuffer fbo = minecraft.func_147110_a();
        // Depth handle, width and height all come from the main framebuffer, so this texture lines
        // up with the screen pixel for pixel.
        int depth = fbo.field_147624_h;
        width = fbo.field_147622_a;
        height = fbo.field_147620_b;
        
        buffer = OpenGlHelper.func_153165_e();
        
        texture = TextureUtil.func_110996_a();
        
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        // Allocates RGBA storage of width x height with null data, so the texture's contents are
        // undefined until something renders into it.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e,
                buffer);
        OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e,
                OpenGlHelper.field_153200_g, GL11.GL_TEXTURE_2D, texture, 0);
        // Shares the depth buffer of the main framebuffer
        OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, depth);
        
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
        
        // With no stencil bits the storage is depth-only and attached once. Otherwise it is
        // GL_DEPTH_STENCIL and the same handle is attached to both the depth and the stencil
        // attachment.
        if (MinecraftForgeClient.getStencilBits() == 0)
        {
            OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL11.GL_DEPTH_COMPONENT, width, height);
            OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h,
                    OpenGlHelper.field_153199_f, depth);
        }
        else
        {
            OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL30.GL_DEPTH_STENCIL, width, height);
            OpenGlHelper.func_153190_b(
                    OpenGlHelper.field_153198_e,
                    GL30.GL_DEPTH_ATTACHMENT,
                    OpenGlHelper.field_153199_f,
                    depth);
            OpenGlHelper.func_153190_b(
                    OpenGlHelper.field_153198_e,
                    GL30.GL_STENCIL_ATTACHMENT,
                    OpenGlHelper.field_153199_f,
                    depth);
        }
        
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, current);
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public int getTexture()
    {
        return texture;
    }
    
    public int getBuffer()
    {
        return buffer;
    }
    
    private void release()
    {
        // The -1 checks skip deletion on the first build, before any GL object exists.
        if (texture != -1)
            TextureUtil.func_147942_a(texture);
        if (buffer != -1) OpenGlHelper.func_153174_h(buffer);
    }
    
    // Buffers are recreated whenever the client's loading screen object changes
    private boolean isDirty(Minecraft minecraft)
    {
        // Compared by identity, not equals, so only a different object counts as a change.
        return loadingScreen != getLoadingScreen(minecraft);
    }
    
    private Object getLoadingScreen(Minecraft minecraft)
    {
        return minecraft.field_71461_s;
    }
    
    public void save(String name)
    {
        saveBufferAsTexture(texture, width, height, name);
    }
    
    public static void saveBufferAsTexture(int textureID, int width, int height, String name)
    {
        try
        {
            // One int per pixel, in row-major order: for width 4, pixel x=1, y=2 sits at index
            // 2*4+1 = 9, which the loop below reads back.
            int pixelCount = width * height;
            IntBuffer pixelBuffer = BufferUtils.createIntBuffer(pixelCount);
            int[] pixelValues = new int[pixelCount];
            
            // Byte alignment of 1 for packing and unpacking, so rows are read without padding.
            GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
            
            pixelBuffer.clear();
            
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
            
            // BGRA with UNSIGNED_INT_8_8_8_8_REV packs each pixel into one int as 0xAARRGGBB, the
            // layout setRGB takes. TYPE_INT_RGB then drops the alpha.
            GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA,
                    GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
            
            pixelBuffer.get(pixelValues);
            // Flip the image vertically
            TextureUtil.func_147953_a(pixelValues, width, height);
            
            BufferedImage bufferedimage = null;
            
            bufferedimage = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    bufferedimage.setRGB(x, y, pixelValues[y * width + x]);
                }
            }
            
            // The file name is name plus ".png", in a fixed directory.
            ImageIO.write(bufferedimage, "png", new File("D:\\" + name
                    + ".png"));
        }
        catch (Exception e)
        {
            // Any failure is printed and swallowed, so the caller is never told that no file was
            // written.
            e.printStackTrace();
        }
    }
}
