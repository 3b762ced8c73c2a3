// Stand-in for Minecraft's IResourceManagerReloadListener: told when the resources are reloaded.
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener {
    void func_110549_a(IResourceManager resourceManager);
}
