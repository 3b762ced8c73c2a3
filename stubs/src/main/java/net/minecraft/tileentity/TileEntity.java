// Stand-in for Minecraft's TileEntity: its world and position, NBT (id and position), ticking, the description packet.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {
    public static final Map<String, Class<? extends TileEntity>> NAME_TO_CLASS = new HashMap<String, Class<? extends TileEntity>>();
    public static final Map<Class<? extends TileEntity>, String> CLASS_TO_NAME = new HashMap<Class<? extends TileEntity>, String>();

    protected World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;

    public static void func_145826_a(Class<? extends TileEntity> type, String name) {
        if (NAME_TO_CLASS.containsKey(name)) {
            throw new IllegalArgumentException("Duplicate id: " + name);
        }
        NAME_TO_CLASS.put(name, type);
        CLASS_TO_NAME.put(type, name);
    }

    /** Builds the tile entity the tag names by its "id" and loads it. */
    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Class<? extends TileEntity> type = NAME_TO_CLASS.get(tag.func_74779_i("id"));
        if (type == null) {
            return null;
        }
        try {
            TileEntity tile = type.getDeclaredConstructor().newInstance();
            tile.func_145839_a(tag);
            return tile;
        } catch (ReflectiveOperationException e) {
            // A class that can't be built throws here; Minecraft's TileEntity prints the exception
            // and returns null instead.
            throw new RuntimeException("Can't build tile entity " + type.getName(), e);
        }
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        this.field_145850_b = world;
    }

    public void func_145839_a(NBTTagCompound tag) {
        this.field_145851_c = tag.func_74762_e("x");
        this.field_145848_d = tag.func_74762_e("y");
        this.field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String id = CLASS_TO_NAME.get(getClass());
        if (id == null) {
            throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        }
        tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145845_h() {
    }

    public int func_145832_p() {
        // Reads the world on every call; Minecraft's TileEntity caches the metadata after the
        // first read.
        return field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public Block func_145838_q() {
        return field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    /**
     * Empty here; Minecraft's markDirty also marks the chunk as modified.
     */
    public void func_70296_d() {
    }

    public double func_145833_n() {
        return 4096.0D;
    }

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145843_s() {
        this.field_145846_f = true;
    }

    public void func_145829_t() {
        this.field_145846_f = false;
    }

    public Packet func_145844_m() {
        return null;
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
    }

    /** Forge: whether the world ticks this tile entity. */
    public boolean canUpdate() {
        return true;
    }
}
