// Stand-in for Minecraft's NetworkManager: one end of a connection (only its type is used).
package net.minecraft.network;

public class NetworkManager {
}
