// Stand-in for Minecraft's TextureUtil: texture ids handed out and deleted; uploads check the image only (no GL context).
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class TextureUtil {
    private static int nextId = 1;

    public static synchronized int func_110996_a() {
        return nextId++;
    }

    public static void func_147942_a(int id) {
    }

    public static int func_110989_a(int id, BufferedImage image, boolean blur, boolean clamp) {
        if (image == null) {
            throw new IllegalArgumentException("No image for texture " + id);
        }
        return id;
    }

    public static void func_147953_a(int[] pixels, int width, int height) {
    }
}
