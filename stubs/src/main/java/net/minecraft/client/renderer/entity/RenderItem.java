// Stand-in for Minecraft's RenderItem: draws item stacks in GUIs (no GL context: nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

/**
 * Each draw method here is empty, so no stack is drawn, unlike Minecraft's RenderItem.
 */
public class RenderItem {
    private static final RenderItem INSTANCE = new RenderItem();

    public static RenderItem getInstance() {
        return INSTANCE;
    }

    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }

    public void func_94148_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y, String count) {
    }

    public void func_77015_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }
}
