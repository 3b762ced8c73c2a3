// Stand-in for Minecraft's ResourceLocation: a "domain:path" name of a resource.
package net.minecraft.util;

public class ResourceLocation {
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain;
        this.resourcePath = path;
    }

    public ResourceLocation(String name) {
        int colon = name.indexOf(':');
        // The domain keeps its case; Minecraft's ResourceLocation lowercases it.
        this.resourceDomain = colon > 0 ? name.substring(0, colon) : "minecraft";
        this.resourcePath = colon >= 0 ? name.substring(colon + 1) : name;
    }

    public String func_110623_a() {
        return resourcePath;
    }

    public String func_110624_b() {
        return resourceDomain;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
