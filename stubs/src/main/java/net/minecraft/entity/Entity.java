// Stand-in for Minecraft's Entity: position, motion, rotation, size and box, the data watcher, NBT, ticking.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
    public boolean field_70122_E;
    public boolean field_70128_L;
    public float field_70129_M;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public int field_70176_ah;
    public int field_70164_aj;
    public int field_70173_aa;
    protected DataWatcher field_70180_af = new DataWatcher();
    private int fire;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70107_b(0, 0, 0);
        // Minecraft's Entity constructor also registers watcher slots 0 (a flags byte) and 1 (the
        // air supply); this stub registers neither, so reading those slots fails here.
        func_70088_a();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityEvent.EntityConstructing(this));
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound tag);

    protected abstract void func_70014_b(NBTTagCompound tag);

    public int func_145782_y() {
        return entityId;
    }

    public DataWatcher func_70096_w() {
        return field_70180_af;
    }

    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        float half = field_70130_N / 2.0F;
        field_70121_D.func_72324_b(x - half, y - field_70129_M, z - half, x + half, y - field_70129_M + field_70131_O, z + half);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = this.field_70142_S = x;
        this.field_70167_r = this.field_70137_T = y;
        this.field_70166_s = this.field_70136_U = z;
        this.field_70126_B = this.field_70177_z = yaw;
        this.field_70127_C = this.field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70056_a(double x, double y, double z, float yaw, float pitch, int increments) {
        func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public void func_70016_h(double x, double y, double z) {
        this.field_70159_w = x;
        this.field_70181_x = y;
        this.field_70179_y = z;
    }

    /** One tick: the host calls this for each entity of a world. */
    public void func_70071_h_() {
        func_70030_z();
    }

    /**
     * Minecraft's onEntityUpdate also handles water, lava, fire damage every 20 ticks and falling
     * out of the world; this stub only copies the previous position and rotation, counts ticks and
     * counts the fire timer down.
     */
    public void func_70030_z() {
        this.field_70142_S = this.field_70169_q = field_70165_t;
        this.field_70137_T = this.field_70167_r = field_70163_u;
        this.field_70136_U = this.field_70166_s = field_70161_v;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        this.field_70173_aa++;
        if (fire > 0) {
            fire--;
        }
    }

    public void func_70015_d(int seconds) {
        // Minecraft first shortens the burn time by the entity's fire protection; this stub takes
        // the full seconds × 20, so 8 seconds always gives at least 160 ticks.
        this.fire = Math.max(fire, seconds * 20);
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    public boolean func_70115_ae() {
        return false;
    }

    public boolean func_70093_af() {
        return false;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70011_f(double x, double y, double z) {
        return Math.sqrt(func_70092_e(x, y, z));
    }

    /** Saves position, motion, rotation and the entity's own data. */
    public void func_70109_d(NBTTagCompound tag) {
        // Minecraft keeps yaw and pitch as a float list under Rotation and writes further tags
        // such as fire, air and fall distance; this stub writes only these four, and reads back
        // the same layout.
        tag.func_74782_a("Pos", list(field_70165_t, field_70163_u, field_70161_v));
        tag.func_74782_a("Motion", list(field_70159_w, field_70181_x, field_70179_y));
        tag.func_74776_a("Yaw", field_70177_z);
        tag.func_74776_a("Pitch", field_70125_A);
        func_70014_b(tag);
    }

    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 6);
        NBTTagList motion = tag.func_150295_c("Motion", 6);
        func_70012_b(number(pos, 0), number(pos, 1), number(pos, 2), tag.func_74760_g("Yaw"), tag.func_74760_g("Pitch"));
        func_70016_h(number(motion, 0), number(motion, 1), number(motion, 2));
        func_70037_a(tag);
    }

    private static NBTTagList list(double... values) {
        NBTTagList list = new NBTTagList();
        for (double value : values) {
            list.func_74742_a(new net.minecraft.nbt.NBTBase.NBTPrimitive((byte) 6, value));
        }
        return list;
    }

    private static double number(NBTTagList list, int index) {
        return index < list.func_74745_c() ? Double.parseDouble(list.func_150307_f(index)) : 0;
    }

    /** Forge: whether the entity is drawn in this render pass (0 opaque, 1 translucent). */
    public boolean shouldRenderInPass(int pass) {
        return pass == 0;
    }

    /** A player right-clicks the entity; true when the click was used. */
    public boolean func_130002_c(net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    public World func_130014_f_() {
        return field_70170_p;
    }

    private final java.util.Map<String, net.minecraftforge.common.IExtendedEntityProperties> extendedProperties =
            new java.util.HashMap<String, net.minecraftforge.common.IExtendedEntityProperties>();

    /** Forge: attaches a mod's data to the entity under its identifier. */
    public String registerExtendedProperties(String identifier, net.minecraftforge.common.IExtendedEntityProperties properties) {
        // Forge makes an identifier that is already taken unique by adding a number and returns
        // that; this stub replaces the earlier properties and returns the identifier unchanged.
        extendedProperties.put(identifier, properties);
        properties.init(this, field_70170_p);
        return identifier;
    }

    public net.minecraftforge.common.IExtendedEntityProperties getExtendedProperties(String identifier) {
        return extendedProperties.get(identifier);
    }
}
