// Stand-in for Minecraft 1.6.4's Tessellator under its obfuscated name (bfq).
package unnamed;

import net.minecraft.client.renderer.Tessellator;

public class bfq extends Tessellator {
    public static final bfq a = new bfq();

    public void b() {
        func_78382_b();
    }

    public void c(int brightness) {
        func_78380_c(brightness);
    }

    public void a(double x, double y, double z, double u, double v) {
        func_78374_a(x, y, z, u, v);
    }

    public int a() {
        return func_78381_a();
    }
}
