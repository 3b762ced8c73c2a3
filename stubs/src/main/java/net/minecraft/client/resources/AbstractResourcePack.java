// Stand-in for Minecraft's AbstractResourcePack: a resource pack read from a file or directory by entry name.
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public abstract class AbstractResourcePack implements IResourcePack {
    protected final File field_110597_b;

    public AbstractResourcePack(File file) {
        this.field_110597_b = file;
    }

    protected static String func_110595_a(File base, File file) {
        return base.toURI().relativize(file.toURI()).getPath();
    }

    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        return func_110591_a("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
    }

    public boolean func_110589_b(ResourceLocation location) {
        return func_110593_b("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
    }

    protected abstract InputStream func_110591_a(String name) throws IOException;

    protected abstract boolean func_110593_b(String name);

    /**
     * Logs nothing here, unlike Minecraft, which warns that the name is not lowercase.
     */
    protected void func_110594_c(String name) {
    }
}
