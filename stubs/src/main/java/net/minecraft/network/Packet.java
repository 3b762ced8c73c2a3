// Stand-in for Minecraft's Packet base.
package net.minecraft.network;

public abstract class Packet {
}
