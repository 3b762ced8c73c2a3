// Stand-in for Minecraft's GuiScreenResourcePacks: the resource pack screen, opened from a parent screen.
package net.minecraft.client.gui;

public class GuiScreenResourcePacks extends GuiScreen {
    public final GuiScreen field_146965_f;

    public GuiScreenResourcePacks(GuiScreen parent) {
        this.field_146965_f = parent;
    }
}
