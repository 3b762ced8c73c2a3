// Stand-in for Minecraft's TextureMap: an atlas of named sprites under a base path; loading lays the sprites out in
// a square grid of equal cells (the images themselves are not read: no GL context).
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.IIcon;

public class TextureMap extends AbstractTexture implements IIconRegister {
    private final int textureType;
    private final String basePath;
    private final Map<String, Sprite> sprites = new LinkedHashMap<String, Sprite>();

    public TextureMap(int textureType, String basePath) {
        this.textureType = textureType;
        this.basePath = basePath;
    }

    public IIcon func_94245_a(String name) {
        Sprite sprite = sprites.get(name);
        if (sprite == null) {
            sprite = new Sprite(name);
            sprites.put(name, sprite);
        }
        return sprite;
    }

    public void func_110551_a(IResourceManager manager) throws IOException {
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(sprites.size())));
        float cell = 1.0F / columns;
        int i = 0;
        for (Sprite sprite : sprites.values()) {
            sprite.minU = (i % columns) * cell;
            sprite.minV = (i / columns) * cell;
            sprite.maxU = sprite.minU + cell;
            sprite.maxV = sprite.minV + cell;
            i++;
        }
    }

    static final class Sprite implements IIcon {
        final String name;
        float minU, minV, maxU = 1.0F, maxV = 1.0F;

        Sprite(String name) {
            this.name = name;
        }

        public float func_94209_e() {
            return minU;
        }

        public float func_94212_f() {
            return maxU;
        }

        public float func_94206_g() {
            return minV;
        }

        public float func_94210_h() {
            return maxV;
        }
    }
}
