// Stand-in for Minecraft's GuiInventory: the player's own inventory screen, which the client opens on the inventory key.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public class GuiInventory extends GuiScreen {
    public final EntityPlayer player;

    public GuiInventory(EntityPlayer player) {
        this.player = player;
    }
}
