// Stand-in for Minecraft's Render: draws one kind of entity (no GL context: render paths are not run).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render {
    protected RenderManager field_76990_c = RenderManager.field_78727_a;

    protected void func_110776_a(ResourceLocation location) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float tickProgress);

    protected abstract ResourceLocation func_110775_a(Entity entity);
}
