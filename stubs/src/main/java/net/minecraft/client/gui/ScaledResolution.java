// Stand-in for Minecraft's ScaledResolution: the GUI scale factor for a window size (auto scale).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private int scaleFactor = 1;

    public ScaledResolution(Minecraft mc, int width, int height) {
        while (width / (scaleFactor + 1) >= 320 && height / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
