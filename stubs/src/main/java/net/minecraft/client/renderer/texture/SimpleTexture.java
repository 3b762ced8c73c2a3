// Stand-in for Minecraft's SimpleTexture: a texture read from one resource image.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation field_110568_b;

    public SimpleTexture(ResourceLocation location) {
        this.field_110568_b = location;
    }

    public void func_110551_a(IResourceManager manager) throws IOException {
        func_147631_c();
        InputStream stream = manager.func_110536_a(field_110568_b).func_110527_b();
        try {
            // Blur and clamp are always false here; Minecraft reads them from the texture's
            // metadata.
            TextureUtil.func_110989_a(func_110552_b(), ImageIO.read(stream), false, false);
        } finally {
            stream.close();
        }
    }
}
