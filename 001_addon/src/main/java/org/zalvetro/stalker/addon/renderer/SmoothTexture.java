/*
 * Uploads a classpath image as an OpenGL texture with linear filtering and a caller-chosen wrap
 * mode. The first bind() reads the image through read(), uploads it and keeps the generated
 * texture name. Every later bind() only rebinds that name, so each instance reads its file once.
 * Calls need a current GL context on the calling thread.
 */
package org.zalvetro.stalker.addon.renderer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

// Текстура со сглаживанием (GL_LINEAR) и заданным режимом повтора; грузится при первом bind()
@SideOnly(Side.CLIENT)
public class SmoothTexture {

    private final String location;
    private final int wrap;
    /**
     * -1 means nothing has been uploaded yet; the first bind() replaces it with the name from
     * glGenTextures.
     */
    private int textureId = -1;

    public SmoothTexture(String location, int wrap) {
        this.location = location;
        this.wrap = wrap;
    }

    public void bind() {
        if (textureId != -1) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
            return;
        }
        BufferedImage image = read();
        int width = image.getWidth();
        int height = image.getHeight();
        IntBuffer pixels = BufferUtils.createIntBuffer(width * height);
        // getRGB returns one packed ARGB int per pixel, row by row. flip() moves the buffer
        // position back to 0 so glTexImage2D reads from the first pixel.
        pixels.put(image.getRGB(0, 0, width, height, null, 0, width)).flip();

        textureId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
        // BGRA with UNSIGNED_INT_8_8_8_8_REV matches the packed ARGB ints from getRGB, so no
        // channels need swapping. Only level 0 is uploaded, which works because the min filter is
        // GL_LINEAR and uses no mipmaps.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
    }

    // "domain:path" -> /assets/domain/path
    private BufferedImage read() {
        // The limit of 2 splits only at the first colon: "domain:a/b.png" gives "domain" and
        // "a/b.png". A location must contain a colon, because parts[1] is read.
        String[] parts = location.split(":", 2);
        try (InputStream stream = SmoothTexture.class.getResourceAsStream("/assets/" + parts[0] + "/" + parts[1])) {
            return ImageIO.read(stream);
        } catch (IOException e) {
            throw new RuntimeException("Can't load texture " + location, e);
        }
    }

}
