// Stand-in for Minecraft's IIconRegister: where blocks and items register their icons by name.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public interface IIconRegister {
    IIcon func_94245_a(String name);
}
