// Stand-in for Minecraft's GuiScreen: a screen with its client and size, and the input handlers the client calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    /** Called by the client when the screen is shown or the window resized. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        // Minecraft clears the button list first; this keeps it.
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float tickProgress) {
    }

    protected void func_73869_a(char sym, int code) {
        if (code == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
    }

    /** A left click presses the first visible button under the mouse. */
    protected void func_73864_a(int x, int y, int button) {
        // Minecraft also plays a press sound and tries later buttons.
        if (button == 0) {
            for (Object each : new java.util.ArrayList(field_146292_n)) {
                if (((GuiButton) each).func_146116_c(field_146297_k, x, y)) {
                    func_146284_a((GuiButton) each);
                    return;
                }
            }
        }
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

    private static String clipboard = "";
    public FontRenderer field_146289_q = new FontRenderer();
    public java.util.List field_146292_n = new java.util.ArrayList();
    public boolean field_146291_p;

    public static String func_146277_j() {
        return clipboard;
    }

    public static void func_146275_d(String text) {
        clipboard = text;
    }

    public void func_146278_c(int tint) {
    }

    protected void func_146284_a(GuiButton button) {
    }

    public void func_73876_c() {
    }
}
