// Stand-in for Minecraft's Gui: the drawing helpers of screens and buttons (no GL context: nothing is drawn).
package net.minecraft.client.gui;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }
}
