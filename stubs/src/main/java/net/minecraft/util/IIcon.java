// Stand-in for Minecraft's IIcon: a sprite's place (u, v) on its atlas.
package net.minecraft.util;

public interface IIcon {
    float func_94209_e();

    float func_94212_f();

    float func_94206_g();

    float func_94210_h();
}
