// Stand-in for FML's TickEvent: the client tick and a player's tick, fired at their start and end.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

public class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    public final Side side;
    public final Phase phase;

    public TickEvent(Side side, Phase phase) {
        this.side = side;
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(Side.CLIENT, phase);
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final EntityPlayer player;

        public PlayerTickEvent(Phase phase, EntityPlayer player) {
            // The side comes from the player's world here, and a null world gives SERVER; FML
            // picks it by whether the player is an EntityPlayerMP.
            super(player.field_70170_p != null && player.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER, phase);
            this.player = player;
        }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) {
            super(Side.CLIENT, phase);
            this.renderTickTime = renderTickTime;
        }
    }
}
