// Stand-in for Minecraft's RenderManager: the viewer's angles that renderers turn their sprites by.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();

    public float field_78735_i;
    public float field_78732_j;
}
