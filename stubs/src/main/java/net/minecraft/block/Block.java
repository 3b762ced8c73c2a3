// Stand-in for Minecraft's Block (with the Forge hooks): the block registry, material, names, bounds, and the
// methods the host calls on a block (placing, activation, tile entity, collision, drops, harvest, pick block).
package net.minecraft.block;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    /**
     * This is a plain RegistryNamespaced rather than Minecraft's block registry defaulted to air,
     * so lookups of unknown ids and names do not fall back to air here.
     */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    protected final Material field_149764_J;
    private String unlocalizedName;
    public CreativeTabs field_149772_a;
    protected String field_149768_d;
    protected double field_149759_B;
    protected double field_149760_C;
    protected double field_149754_D;
    protected double field_149755_E;
    protected double field_149756_F;
    protected double field_149757_G;

    protected Block(Material material) {
        this.field_149764_J = material;
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    public static int func_149682_b(Block block) {
        return field_149771_c.func_148757_b(block);
    }

    public static Block func_149729_e(int id) {
        return (Block) field_149771_c.func_148754_a(id);
    }

    public Material func_149688_o() {
        return field_149764_J;
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.field_149772_a = tab;
        return this;
    }

    public Block func_149658_d(String texture) {
        this.field_149768_d = texture;
        return this;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.field_149759_B = minX;
        this.field_149760_C = minY;
        this.field_149754_D = minZ;
        this.field_149755_E = maxX;
        this.field_149756_F = maxY;
        this.field_149757_G = maxZ;
    }

    public boolean func_149662_c() {
        return true;
    }

    public boolean func_149686_d() {
        return true;
    }

    public boolean isReplaceable(IBlockAccess world, int x, int y, int z) {
        // This always gives false, whereas Forge returns the material's isReplaceable. So
        // func_149742_c refuses placement unless the block already at the spot overrides this.
        return false;
    }

    public boolean func_149742_c(World world, int x, int y, int z) {
        return world.func_147439_a(x, y, z).isReplaceable(world, x, y, z);
    }

    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        return meta;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    public void func_149714_e(World world, int x, int y, int z, int meta) {
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149670_a(World world, int x, int y, int z, Entity entity) {
    }

    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D, x + field_149755_E, y + field_149756_F, z + field_149757_G);
    }

    /** The ray hits the block's bounds: the side is the face the ray enters through (0 down .. 5 east). */
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 from, Vec3 to) {
        double[] min = {x + field_149759_B, y + field_149760_C, z + field_149754_D};
        double[] max = {x + field_149755_E, y + field_149756_F, z + field_149757_G};
        double[] a = {from.field_72450_a, from.field_72448_b, from.field_72449_c};
        double[] d = {to.field_72450_a - a[0], to.field_72448_b - a[1], to.field_72449_c - a[2]};
        double enter = 0.0;
        double exit = 1.0;
        int side = -1;
        for (int axis = 0; axis < 3; axis++) {
            if (d[axis] == 0) {
                if (a[axis] < min[axis] || a[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[axis] - a[axis]) / d[axis];
            double t2 = (max[axis] - a[axis]) / d[axis];
            int face = axis == 0 ? (d[0] > 0 ? 4 : 5) : axis == 1 ? (d[1] > 0 ? 0 : 1) : (d[2] > 0 ? 2 : 3);
            if (t1 > t2) {
                double t = t1;
                t1 = t2;
                t2 = t;
            }
            if (t1 > enter) {
                enter = t1;
                side = face;
            }
            exit = Math.min(exit, t2);
            if (enter > exit) {
                return null;
            }
        }
        // A ray that starts inside the bounds never sets side, so it gets side 1 with the start
        // point as the hit. Minecraft reports the face the ray leaves by, or null if it crosses no
        // face.
        return new MovingObjectPosition(x, y, z, side < 0 ? 1 : side, Vec3.func_72443_a(a[0] + d[0] * enter, a[1] + d[1] * enter, a[2] + d[2] * enter));
    }

    public boolean hasTileEntity(int metadata) {
        return this instanceof ITileEntityProvider;
    }

    public TileEntity createTileEntity(World world, int metadata) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, metadata) : null;
    }

    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = Item.func_150898_a(this);
        if (item != null) {
            drops.add(new ItemStack(item, 1, 0));
        }
        return drops;
    }

    /**
     * This always gives true here, whereas Forge checks the material and the player's tool through
     * its harvest hooks.
     */
    public boolean canHarvestBlock(EntityPlayer player, int meta) {
        return true;
    }

    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z) {
        Item item = Item.func_150898_a(this);
        return item == null ? null : new ItemStack(item, 1, 0);
    }

    /** Forge's light value at a place: the block's own (0..15). */
    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        return (int) (15.0F * lightValue);
    }

    /** Whether a ray trace may stop at the block (canCollideCheck). */
    public boolean func_149678_a(int meta, boolean hitIfLiquid) {
        return true;
    }

    public boolean canEntityDestroy(IBlockAccess world, int x, int y, int z, Entity entity) {
        return true;
    }

    /** How the block is drawn: 0 as a plain cube, -1 not at all (a tile renderer draws it). */
    public int func_149645_b() {
        return 0;
    }

    /** The packed sky/block light the block is drawn with: its light value as block light. */
    public int func_149677_c(IBlockAccess world, int x, int y, int z) {
        // Sky light counts as 0 and the world's light is ignored. A light value of 0.5 gives
        // (int)7.5 = 7, packed as 112, while Minecraft mixes in the sky and block light at that
        // place.
        return getLightValue(world, x, y, z) << 4;
    }

    public float lightValue;
    public String blockParticleTextureName;

    public Block func_149715_a(float light) {
        this.lightValue = light;
        return this;
    }

    /** The server's Forge fork: the texture of the block's break particles. */
    public Block setBlockParticleTextureName(String texture) {
        this.blockParticleTextureName = texture;
        return this;
    }

    /** Forge: the block's registry entry (its name). */
    public final cpw.mods.fml.common.registry.RegistryDelegate<Block> delegate =
            new cpw.mods.fml.common.registry.RegistryDelegate.Delegate<Block>(this, field_149771_c);

    /** Forge: the block a player picks (middle click), knowing the player. */
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player) {
        return getPickBlock(target, world, x, y, z);
    }
}
