// Stand-in for Minecraft's TileEntitySpecialRenderer: draws one kind of tile entity (render paths are not run).
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

public abstract class TileEntitySpecialRenderer {
    public abstract void func_147500_a(TileEntity tileEntity, double x, double y, double z, float tickProgress);

    protected void func_147499_a(net.minecraft.util.ResourceLocation texture) {
        net.minecraft.client.Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
    }
}
