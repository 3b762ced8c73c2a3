// Stand-in for Minecraft's Framebuffer: the main framebuffer's sizes and ids.
package net.minecraft.client.shader;

public class Framebuffer {
    public int field_147622_a;
    public int field_147620_b;
    public int field_147621_c;
    public int field_147618_d;
    public int field_147617_g = -1;
    public int field_147624_h = -1;

    public Framebuffer(int width, int height) {
        this.field_147622_a = this.field_147621_c = width;
        this.field_147620_b = this.field_147618_d = height;
    }
}
