// Stand-in for Minecraft 1.6.4's Entity under its obfuscated name (nn): the host's entity calls run the obfuscated
// methods a 1.6 entity overrides; its 1.6 fields hold its state and are handed to the host's after each call.
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public abstract class nn extends Entity {
    public double u;
    public double v;
    public double w;
    public float A;
    public float C;
    public asx E;
    public DataWatcher ah;

    public nn(abw world) {
        super(world);
    }

    /** Called before each obfuscated call: the 1.6 box and data watcher (the host's watcher is this one). */
    private void toFace() {
        if (ah == null) {
            field_70180_af = ah = new DataWatcher();
            E = new asx(field_70121_D.field_72340_a, field_70121_D.field_72338_b, field_70121_D.field_72339_c,
                    field_70121_D.field_72336_d, field_70121_D.field_72337_e, field_70121_D.field_72334_f);
        }
    }

    /** Called after each obfuscated call: the host's position, rotation and box from the 1.6 fields. */
    private void toHost() {
        field_70165_t = u;
        field_70163_u = v;
        field_70161_v = w;
        field_70177_z = A;
        field_70126_B = C;
        field_70121_D.func_72324_b(E.field_72340_a, E.field_72338_b, E.field_72339_c, E.field_72336_d, E.field_72337_e, E.field_72334_f);
    }

    protected abstract void a();

    @Override
    protected void func_70088_a() {
        toFace();
        a();
    }

    public void l_() {
        super.func_70071_h_();
    }

    @Override
    public void func_70071_h_() {
        toFace();
        l_();
        toHost();
    }

    public abstract void a(by nbt);

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        toFace();
        a(by.of(tag));
        toHost();
    }

    public void b(double x, double y, double z) {
        super.func_70107_b(x, y, z);
        this.u = x;
        this.v = y;
        this.w = z;
        E.b(field_70121_D.field_72340_a, field_70121_D.field_72338_b, field_70121_D.field_72339_c,
                field_70121_D.field_72336_d, field_70121_D.field_72337_e, field_70121_D.field_72334_f);
    }

    @Override
    public void func_70107_b(double x, double y, double z) {
        toFace();
        b(x, y, z);
        toHost();
    }

    protected void a(float width, float height) {
        super.func_70105_a(width, height);
    }

    @Override
    protected void func_70105_a(float width, float height) {
        toFace();
        a(width, height);
        toHost();
    }

    public boolean c(uf player) {
        return super.func_130002_c(player);
    }

    @Override
    public boolean func_130002_c(EntityPlayer player) {
        toFace();
        boolean done = c(uf.of(player));
        toHost();
        return done;
    }
}
