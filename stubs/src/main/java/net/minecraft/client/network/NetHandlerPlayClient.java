// Stand-in for Minecraft's NetHandlerPlayClient: the vanilla packets the client sends wait in its queue.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    public final List<Packet> sent = new ArrayList<Packet>();

    public void func_147297_a(Packet packet) {
        sent.add(packet);
    }
}
