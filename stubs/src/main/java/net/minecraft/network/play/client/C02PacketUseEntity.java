// Stand-in for Minecraft's C02PacketUseEntity: the client interacts with or attacks an entity.
package net.minecraft.network.play.client;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;

public class C02PacketUseEntity extends Packet {
    public enum Action {
        INTERACT, ATTACK
    }

    public final Entity entity;
    public final Action action;

    public C02PacketUseEntity(Entity entity, Action action) {
        this.entity = entity;
        this.action = action;
    }
}
