// Stand-in for Minecraft's WorldServer: the server's world.
package net.minecraft.world;

import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends unnamed.abw {
    private final WorldInfo info;

    public WorldServer() {
        this("world");
    }

    public WorldServer(String name) {
        super(false);
        this.info = new WorldInfo(name);
    }

    public WorldInfo func_72912_H() {
        return info;
    }
}
