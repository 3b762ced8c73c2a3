// Stand-in for Minecraft's Tessellator: collects the vertices of a draw and counts them on draw (no GL context).
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private boolean isDrawing;
    private int vertexCount;

    public void func_78382_b() {
        func_78371_b(GL11.GL_QUADS);
    }

    public void func_78371_b(int mode) {
        if (isDrawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        isDrawing = true;
        vertexCount = 0;
    }

    /**
     * Returns the vertex count and sends nothing to GL, unlike Minecraft, which draws the buffered
     * data.
     */
    public int func_78381_a() {
        if (!isDrawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        isDrawing = false;
        int drawn = vertexCount;
        vertexCount = 0;
        return drawn;
    }

    /**
     * Colour, brightness, normal and texture calls are ignored here; Minecraft stores them with
     * the next vertices.
     */
    public void func_78369_a(float red, float green, float blue, float alpha) {
    }

    public void func_78370_a(int red, int green, int blue, int alpha) {
    }

    public void func_78386_a(float red, float green, float blue) {
    }

    public void func_78380_c(int brightness) {
    }

    public void func_78375_b(float x, float y, float z) {
    }

    public void func_78385_a(double u, double v) {
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        func_78385_a(u, v);
        func_78377_a(x, y, z);
    }

    public void func_78377_a(double x, double y, double z) {
        vertexCount++;
    }
}
