// Stand-in for Minecraft's WorldInfo: what a world's save knows of it (its name).
package net.minecraft.world.storage;

public class WorldInfo {
    private final String name;

    public WorldInfo(String name) {
        this.name = name;
    }

    public String func_76065_j() {
        return name;
    }
}
