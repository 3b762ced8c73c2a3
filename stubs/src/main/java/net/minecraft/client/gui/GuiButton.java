// Stand-in for Minecraft's GuiButton: a labelled rectangle that reports presses inside it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146120_f;
    public int field_146121_g;
    public int field_146128_h;
    public int field_146129_i;
    public String field_146126_j;
    public boolean field_146125_m = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    /**
     * Draws nothing in this stub; Minecraft draws the widgets texture and the label.
     */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
    }

    /** True when the button is visible and the point is inside it. */
    public boolean func_146116_c(Minecraft mc, int x, int y) {
        // Ignores the enabled flag field_146124_l; Minecraft also requires it.
        return field_146125_m && x >= field_146128_h && y >= field_146129_i
                && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g;
    }

    public static final net.minecraft.util.ResourceLocation field_146122_a = new net.minecraft.util.ResourceLocation("textures/gui/widgets.png");
    public int field_146127_k;
    public boolean field_146124_l = true;
    public boolean field_146123_n;
    public int packedFGColour;

    public int func_146114_a(boolean hovered) {
        return !field_146124_l ? 0 : hovered ? 2 : 1;
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
    }

    public void func_146118_a(int mouseX, int mouseY) {
    }

    public GuiButton(int id, int x, int y, String text) {
        this(id, x, y, 200, 20, text);
    }
}
