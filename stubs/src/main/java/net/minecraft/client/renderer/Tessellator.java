// Stand-in for Minecraft's Tessellator: collects quads' vertices; draw() hands back their count (no GL here).
package net.minecraft.client.renderer;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private int vertexCount;
    private int brightness;

    public void func_78382_b() {
        vertexCount = 0;
    }

    public void func_78380_c(int brightness) {
        this.brightness = brightness;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertexCount++;
    }

    public int func_78381_a() {
        int drawn = vertexCount;
        vertexCount = 0;
        return drawn;
    }
}
