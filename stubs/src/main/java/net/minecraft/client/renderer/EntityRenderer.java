// Stand-in for Minecraft's EntityRenderer: the light map switches (no GL context).
package net.minecraft.client.renderer;

public class EntityRenderer {
    public void func_78463_b(double tickProgress) {
    }

    public void func_78483_a(double tickProgress) {
    }
}
