// Stand-in for Minecraft's WorldClient: the client's copy of a world.
package net.minecraft.client.multiplayer;


public class WorldClient extends unnamed.bdd {
    public WorldClient() {
        super();
    }
}
