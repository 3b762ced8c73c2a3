// Stand-in for Minecraft's TextureManager: keeps textures by location, loads each once through the resource manager.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<ResourceLocation, ITextureObject>();
    private final IResourceManager resourceManager;
    private ResourceLocation bound;

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
        boolean loaded = true;
        try {
            texture.func_110551_a(resourceManager);
        } catch (IOException e) {
            loaded = false;
        }
        textures.put(location, texture);
        return loaded;
    }

    public ITextureObject func_110581_b(ResourceLocation location) {
        return textures.get(location);
    }

    /** Binds the texture, loading it as a simple texture when it is new. */
    public void func_110577_a(ResourceLocation location) {
        if (!textures.containsKey(location)) {
            func_110579_a(location, new SimpleTexture(location));
        }
        bound = location;
    }

    /** The atlas of a sprite sheet: 0 blocks, otherwise items. */
    public ResourceLocation func_130087_a(int sheet) {
        return sheet == 0 ? TextureMap.field_110575_b : TextureMap.field_110576_c;
    }
}
