// Stand-in for Minecraft's PlayerControllerMP: the client player's game mode and its clicks in an open container.
package net.minecraft.client.multiplayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class PlayerControllerMP {
    public boolean creative;

    public boolean func_78758_h() {
        return creative;
    }

    /** A click in the open container: applied to the player's open container (the server would do the same). */
    public ItemStack func_78753_a(int windowId, int slotId, int button, int mode, EntityPlayer player) {
        return player.field_71070_bA.func_75144_a(slotId, button, mode, player);
    }
}
