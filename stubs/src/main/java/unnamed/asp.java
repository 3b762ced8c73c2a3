// Stand-in for Minecraft 1.6.4's TileEntity under its obfuscated name (asp): the host's tile entity calls run the
// obfuscated methods a 1.6 tile entity overrides, with its world and position in the 1.6 fields.
package unnamed;

import net.minecraft.tileentity.TileEntity;

public class asp extends TileEntity {
    public abw k;
    public int l;
    public int m;
    public int n;

    private void fromHost() {
        this.k = (abw) field_145850_b;
        this.l = field_145851_c;
        this.m = field_145848_d;
        this.n = field_145849_e;
    }

    public void h() {
        super.func_145845_h();
    }

    @Override
    public void func_145845_h() {
        fromHost();
        h();
    }

    public void s() {
        super.func_145829_t();
    }

    @Override
    public void func_145829_t() {
        fromHost();
        s();
    }

    /** The squared distance from the block's centre. */
    public double a(double x, double y, double z) {
        double dx = l + 0.5D - x;
        double dy = m + 0.5D - y;
        double dz = n + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
