// Stand-in for the server's Forge fork's PlayerClickBlockEvent: a player left-clicks a block face.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

@Cancelable
public class PlayerClickBlockEvent extends Event {
    private final EntityPlayer player;
    private final int x;
    private final int y;
    private final int z;
    private final int side;

    public PlayerClickBlockEvent(EntityPlayer player, int x, int y, int z, int side) {
        this.player = player;
        this.x = x;
        this.y = y;
        this.z = z;
        this.side = side;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getSide() {
        return side;
    }
}
