// Stand-in for Minecraft's WorldServer: the server's world.
package net.minecraft.world;

public class WorldServer extends World {
    public WorldServer() {
        super(false);
    }
}
