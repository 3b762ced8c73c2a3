// Stand-in for Minecraft's World: keeps blocks, metadata, tile entities and entities, and ticks them.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.chunk.Chunk;

public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List<TileEntity> field_147482_g = new ArrayList<TileEntity>();
    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
    private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
    private long worldTime;

    protected World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | ((long) z & 0x3FFFFFF);
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    /**
     * The flags are ignored, and no neighbour or light update happens; Minecraft's setBlock also
     * returns false for a y outside 0 to 255, which this stub stores.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        long key = key(x, y, z);
        TileEntity old = tileEntities.remove(key);
        if (old != null) {
            old.func_145843_s();
            field_147482_g.remove(old);
        }
        if (block == null || block == Blocks.field_150350_a) {
            blocks.remove(key);
            metadata.remove(key);
            return true;
        }
        blocks.put(key, block);
        metadata.put(key, meta);
        if (block.hasTileEntity(meta)) {
            TileEntity tile = block.createTileEntity(this, meta);
            if (tile != null) {
                func_147455_a(x, y, z, tile);
            }
        }
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z) == Blocks.field_150350_a;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    public void func_147455_a(int x, int y, int z, TileEntity tile) {
        TileEntity old = tileEntities.put(key(x, y, z), tile);
        if (old != null && old != tile) {
            old.func_145843_s();
            field_147482_g.remove(old);
        }
        tile.func_145834_a(this);
        tile.field_145851_c = x;
        tile.field_145848_d = y;
        tile.field_145849_e = z;
        tile.func_145829_t();
        // Adds every tile, so the tick reaches each one; Forge's setTileEntity lists only tiles
        // whose canUpdate() is true.
        if (!field_147482_g.contains(tile)) {
            field_147482_g.add(tile);
        }
        // Keyed by world position; Minecraft's chunk keys its tiles by position inside the chunk
        // (x & 15, y, z & 15).
        func_72964_e(x >> 4, z >> 4).field_150816_i.put(new ChunkPosition(x, y, z), tile);
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        long key = (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
        Chunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new Chunk(chunkX, chunkZ);
            chunks.put(key, chunk);
        }
        return chunk;
    }

    public void func_147471_g(int x, int y, int z) {
    }

    public boolean func_147451_t(int x, int y, int z) {
        return true;
    }

    /**
     * Empty; Minecraft's version calls onNeighborBlockChange on the six neighbours.
     */
    public void func_147459_d(int x, int y, int z, Block block) {
    }

    /**
     * Always adds and returns true; Minecraft's spawnEntityInWorld fires Forge's
     * EntityJoinWorldEvent and returns false when it is cancelled.
     */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        return true;
    }

    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) {
                return entity;
            }
        }
        return null;
    }

    public List func_72872_a(Class type, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && !entity.field_70128_L && entity.field_70121_D.func_72326_a(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72980_b(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
    }

    public boolean func_147472_a(Block block, int x, int y, int z, boolean skipCollisionCheck, int side, Entity entity, ItemStack stack) {
        if (!func_147439_a(x, y, z).isReplaceable(this, x, y, z)) {
            return false;
        }
        AxisAlignedBB box = skipCollisionCheck ? null : block.func_149668_a(this, x, y, z);
        if (box != null) {
            for (Entity other : field_72996_f) {
                if (other != entity && !other.field_70128_L && other.field_70121_D.func_72326_a(box)) {
                    return false;
                }
            }
        }
        return block.func_149742_c(this, x, y, z);
    }

    /** Steps along the ray one block at a time and returns the first block whose collisionRayTrace hits. */
    public MovingObjectPosition func_147447_a(Vec3 from, Vec3 to, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        double dx = to.field_72450_a - from.field_72450_a;
        double dy = to.field_72448_b - from.field_72448_b;
        double dz = to.field_72449_c - from.field_72449_c;
        // Checks the blocks under samples about an eighth of a block apart; Minecraft's
        // rayTraceBlocks walks each block the ray crosses and uses ignoreNoBox and
        // returnLastUncollidable, which are ignored here.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 8) + 1;
        long last = Long.MIN_VALUE;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            int x = MathHelper.func_76128_c(from.field_72450_a + dx * t);
            int y = MathHelper.func_76128_c(from.field_72448_b + dy * t);
            int z = MathHelper.func_76128_c(from.field_72449_c + dz * t);
            long key = key(x, y, z);
            if (key == last) {
                continue;
            }
            last = key;
            Block block = func_147439_a(x, y, z);
            if (block != Blocks.field_150350_a && block.func_149678_a(func_72805_g(x, y, z), stopOnLiquid)) {
                MovingObjectPosition hit = block.func_149731_a(this, x, y, z, from, to);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** One world tick: time, entities (with the blocks they touch), tile entities; the dead and invalid are removed. */
    public void func_72835_b() {
        // Minecraft's tick leaves entities and tile entities to updateEntities; here both run in
        // this one call.
        worldTime++;
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (!entity.field_70128_L) {
                entity.func_70071_h_();
                collideWithBlocks(entity);
            }
        }
        for (Iterator<Entity> it = field_72996_f.iterator(); it.hasNext();) {
            if (it.next().field_70128_L) {
                it.remove();
            }
        }
        for (TileEntity tile : new ArrayList<TileEntity>(field_147482_g)) {
            if (!tile.func_145837_r()) {
                tile.func_145845_h();
            }
        }
        for (Iterator<TileEntity> it = field_147482_g.iterator(); it.hasNext();) {
            if (it.next().func_145837_r()) {
                it.remove();
            }
        }
    }

    private void collideWithBlocks(Entity entity) {
        AxisAlignedBB box = entity.field_70121_D;
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d - 0.001); x++) {
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e - 0.001); y++) {
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f - 0.001); z++) {
                    Block block = func_147439_a(x, y, z);
                    if (block != Blocks.field_150350_a) {
                        block.func_149670_a(this, x, y, z, entity);
                    }
                }
            }
        }
    }

    /** The packed sky/block light at a place: full sky light, the block's light value as block light (at least the given minimum). */
    public int func_72802_i(int x, int y, int z, int minBlockLight) {
        // Sky light is always 15 here; Minecraft reads the stored sky and block light of the
        // position.
        int blockLight = Math.max(minBlockLight, func_147439_a(x, y, z).getLightValue(this, x, y, z));
        return 15 << 20 | blockLight << 4;
    }

    public float sunBrightnessBase = 1.0F;

    /** The server's Forge fork: the base the sun's brightness is scaled from (the client's ambient sets it). */
    public void setSunBrightnessBase(float brightness) {
        this.sunBrightnessBase = brightness;
    }
}
