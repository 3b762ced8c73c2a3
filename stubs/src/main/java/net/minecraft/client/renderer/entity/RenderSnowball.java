// Stand-in for Minecraft's RenderSnowball: draws a thrown entity as the icon of an item.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class RenderSnowball extends Render {
    private final Item item;

    public RenderSnowball(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float tickProgress) {
    }

    protected ResourceLocation func_110775_a(Entity entity) {
        return null;
    }
}
