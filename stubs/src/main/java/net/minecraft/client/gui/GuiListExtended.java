// Stand-in for Minecraft's GuiListExtended: a list whose rows take the mouse presses made on them.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public abstract class GuiListExtended extends GuiSlot {
    public GuiListExtended(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        super(mc, width, height, top, bottom, slotHeight);
    }

    public abstract IGuiListEntry func_148180_b(int index);

    public boolean func_148179_a(int mouseX, int mouseY, int button) {
        // Offers the press to each row until one takes it, at relative position 0, 0, unlike
        // Minecraft, which asks only the row under the mouse.
        for (int i = 0; i < func_148127_b(); i++) {
            if (func_148180_b(i).func_148278_a(i, mouseX, mouseY, button, 0, 0)) {
                return true;
            }
        }
        return false;
    }

    public boolean func_148181_b(int mouseX, int mouseY, int button) {
        for (int i = 0; i < func_148127_b(); i++) {
            func_148180_b(i).func_148277_b(i, mouseX, mouseY, button, 0, 0);
        }
        return false;
    }

    public interface IGuiListEntry {
        void func_148279_a(int slotIndex, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected);

        boolean func_148278_a(int slotIndex, int x, int y, int button, int relativeX, int relativeY);

        void func_148277_b(int slotIndex, int x, int y, int button, int relativeX, int relativeY);
    }
}
