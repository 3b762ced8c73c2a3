// Stand-in for Minecraft's GuiScreen: a screen with its client and size, and the input handlers the client calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    /** Called by the client when the screen is shown or the window resized. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float tickProgress) {
    }

    protected void func_73869_a(char sym, int code) {
        if (code == 1) {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
    }

    protected void func_73864_a(int x, int y, int button) {
    }

    protected void func_146286_b(int x, int y, int button) {
    }

    protected void func_146273_a(int x, int y, int button, long delay) {
    }

    /** Mouse events come from the window; there is none here. */
    public void func_146274_d() {
    }

    public void func_146281_b() {
    }
}
