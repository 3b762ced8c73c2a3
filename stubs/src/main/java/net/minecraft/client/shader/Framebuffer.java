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
        // Creates no GL objects, so the ids stay -1; Minecraft allocates the framebuffer and
        // texture here.
        this.field_147622_a = this.field_147621_c = width;
        this.field_147620_b = this.field_147618_d = height;
    }

    public float[] field_147625_i = new float[] { 1.0F, 1.0F, 1.0F, 0.0F };
    public boolean field_147619_e;

    public Framebuffer(int width, int height, boolean useDepth) {
        this(width, height);
        this.field_147619_e = useDepth;
    }

    public void func_147604_a(float red, float green, float blue, float alpha) {
        field_147625_i[0] = red;
        field_147625_i[1] = green;
        field_147625_i[2] = blue;
        field_147625_i[3] = alpha;
    }

    public void func_147607_a(int filter) {
    }

    public void func_147608_a() {
    }

    public void func_147610_a(boolean viewport) {
    }

    public void func_147612_c() {
    }
}
