// Stand-in for Minecraft 1.6.4's BlockContainer under its obfuscated name (amw): the host's block calls run the
// obfuscated methods a 1.6 block overrides.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public abstract class amw extends aqz implements ITileEntityProvider {
    public amw(int id, akc material) {
        super(id, material);
    }

    public abstract asp b(abw world);

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        // The metadata is dropped because the 1.6 tile factory takes only the world.
        return b((abw) world);
    }

    public int d() {
        return super.func_149645_b();
    }

    @Override
    public int func_149645_b() {
        return d();
    }

    public boolean c() {
        return super.func_149662_c();
    }

    @Override
    public boolean func_149662_c() {
        return c();
    }

    public boolean b() {
        return super.func_149686_d();
    }

    @Override
    public boolean func_149686_d() {
        return b();
    }

    public int d(abw world, int x, int y, int z) {
        return cF;
    }

    public int a(int meta) {
        return 0;
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z) {
        Item item = Item.func_150899_d(d((abw) world, x, y, z));
        return item == null ? null : new ItemStack(item, 1, a(world.func_72805_g(x, y, z)));
    }

    public boolean m() {
        return true;
    }

    @Override
    public boolean func_149678_a(int meta, boolean hitIfLiquid) {
        return m();
    }

    public void a(abw world, int x, int y, int z, asx mask, List list, nn entity) {
        AxisAlignedBB box = super.func_149668_a(world, x, y, z);
        if (box != null && mask.func_72326_a(box)) {
            list.add(box);
        }
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        // Only the first box collected within the block's unit cube is returned, and the entity is
        // passed as null, whereas a 1.6 block's list keeps every intersecting box.
        List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();
        a((abw) world, x, y, z, new asx(x, y, z, x + 1, y + 1, z + 1), boxes, null);
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    public ArrayList<ye> getBlockDropped(abw world, int x, int y, int z, int metadata, int fortune) {
        ArrayList<ye> drops = new ArrayList<ye>();
        for (ItemStack stack : super.getDrops(world, x, y, z, metadata, fortune)) {
            drops.add(ye.of(stack));
        }
        return drops;
    }

    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
        return new ArrayList<ItemStack>(getBlockDropped((abw) world, x, y, z, metadata, fortune));
    }

    public boolean canHarvestBlock(uf player, int meta) {
        return super.canHarvestBlock(player, meta);
    }

    @Override
    public boolean canHarvestBlock(EntityPlayer player, int meta) {
        return canHarvestBlock(uf.of(player), meta);
    }
}
