// Stand-in for Minecraft's GuiOptionButton: a 150-pixel-wide button of an options screen.
package net.minecraft.client.gui;

public class GuiOptionButton extends GuiButton {
    public GuiOptionButton(int id, int x, int y, String text) {
        super(id, x, y, 150, 20, text);
    }
}
