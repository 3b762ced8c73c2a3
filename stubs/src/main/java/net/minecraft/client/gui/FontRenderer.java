// Stand-in for Minecraft's FontRenderer: a fixed 6-pixel-wide font, 9 pixels high; nothing is drawn.
package net.minecraft.client.gui;

public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return func_85187_a(text, x, y, color, false);
    }

    public int func_85187_a(String text, int x, int y, int color, boolean dropShadow) {
        return x + func_78256_a(text);
    }
}
