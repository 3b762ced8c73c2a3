// Stand-in for Minecraft 1.6.4's EntityHanging under its obfuscated name (oc): an entity hung on a block side, its
// direction and block position saved to NBT; a hit breaks it.
package unnamed;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

public abstract class oc extends nn {
    public int a;
    public int b;
    public int c;
    public int d;

    public oc(abw world) {
        super(world);
    }

    public oc(abw world, int x, int y, int z, int direction) {
        this(world);
        this.b = x;
        this.c = y;
        this.d = z;
    }

    protected void a() {
    }

    public void a(int direction) {
        this.a = direction;
    }

    public abstract int d();

    public abstract int e();

    public abstract boolean c();

    public abstract void b(nn entity);

    public void a(by nbt) {
        this.b = nbt.func_74762_e("TileX");
        this.c = nbt.func_74762_e("TileY");
        this.d = nbt.func_74762_e("TileZ");
        this.a(nbt.func_74771_c("Direction"));
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74774_a("Direction", (byte) a);
        tag.func_74768_a("TileX", b);
        tag.func_74768_a("TileY", c);
        tag.func_74768_a("TileZ", d);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!field_70128_L && !field_70170_p.field_72995_K) {
            func_70106_y();
            b((nn) null);
        }
        return true;
    }
}
