// Stand-in for Minecraft's FontRenderer: a fixed 6-pixel-wide font, 9 pixels high, and wrapping; nothing is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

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

    public List func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && func_78256_a(line + " " + word) > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(line.toString());
        return lines;
    }
}
