// Stand-in for Minecraft's SimpleReloadableResourceManager: finds assets on the class path and tells its listeners on a reload.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<IResourceManagerReloadListener>();

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        final String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        if (SimpleReloadableResourceManager.class.getClassLoader().getResource(path) == null) {
            throw new FileNotFoundException(location.toString());
        }
        return new IResource() {
            @Override
            public InputStream func_110527_b() {
                return SimpleReloadableResourceManager.class.getClassLoader().getResourceAsStream(path);
            }
        };
    }

    public void func_110542_a(IResourceManagerReloadListener listener) {
        listeners.add(listener);
        listener.func_110549_a(this);
    }

    /**
     * The packs are ignored and lookups stay on the class path, unlike Minecraft, which rebuilds
     * its domains from these packs before telling listeners.
     */
    public void func_110541_a(List packs) {
        for (IResourceManagerReloadListener listener : listeners) {
            listener.func_110549_a(this);
        }
    }
}
