// Stand-in for Minecraft's GuiSlot: a scrolling list of rows inside a screen (no drawing).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public abstract class GuiSlot {
    protected final Minecraft mc;
    public int field_148155_a;
    public int field_148158_l;
    protected boolean field_148163_i = true;

    /**
     * The top, bottom and slotHeight are ignored here; Minecraft's GuiSlot keeps them for layout.
     */
    public GuiSlot(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        this.mc = mc;
        this.field_148155_a = width;
        this.field_148158_l = height;
    }

    protected abstract int func_148127_b();

    protected int func_148137_d() {
        return field_148155_a / 2 + 124;
    }

    public int func_148139_c() {
        return 220;
    }

    public void func_148128_a(int mouseX, int mouseY, float partialTicks) {
    }
}
