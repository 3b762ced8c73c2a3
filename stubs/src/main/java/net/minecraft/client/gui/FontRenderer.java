// Stand-in for Minecraft's FontRenderer: text widths (6 pixels a character) and wrapping; nothing is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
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
