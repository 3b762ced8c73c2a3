/*
 * An item that places an Anomaly's block into the world and, when that anomaly has subtypes, acts
 * as one item per subtype. The subtype gate func_77614_k decides every branch: with subtypes,
 * names, icons and creative listings are built per subtype, and otherwise the Item defaults run.
 * Placement in func_77648_a picks the target cell, runs the checks, converts the stack's damage to
 * a subtype index, and hands off to placeBlockAt, which sets the block and calls its hooks.
 */
package org.zalvetro.stalker.anomaly.common.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class ItemAnomaly extends Item {

    private final Anomaly anomaly;
    /**
     * Filled only by func_94581_a and indexed by subtype index, so it must run before func_77617_a
     * is asked for a subtype icon.
     */
    private IIcon[] icons;

    public ItemAnomaly(final Anomaly anomaly) {
        this.anomaly = anomaly;
        func_77655_b("anomaly");
        func_111206_d("stalker_anomaly:anomaly_" + anomaly.getName().toLowerCase(Locale.ROOT));
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        if (func_77614_k()) {
            // With subtypes the string has three parts: the base, the anomaly name and the subtype
            // name, each lowercased with Locale.ROOT.
            return super.func_77658_a() + "." + anomaly.getName().toLowerCase(Locale.ROOT) + "."
                    + anomaly.getSubType(stack.func_77960_j()).name().toLowerCase(Locale.ROOT);
        }
        return super.func_77658_a() + "." + anomaly.getName().toLowerCase(Locale.ROOT);
    }

    @Override
    public void func_94581_a(final IIconRegister iconRegister) {
        if (func_77614_k()) {
            Enum[] subtypes = anomaly.getSubtypes();
            icons = new IIcon[subtypes.length];
            for (int i = 0; i < icons.length; ++i)
                icons[i] = iconRegister.func_94245_a(func_111208_A() + "_" + subtypes[i].name().toLowerCase(Locale.ROOT));
        } else {
            super.func_94581_a(iconRegister);
        }
    }

    @Override
    public IIcon func_77617_a(final int meta) {
        // The damage value goes through getIdxFromMetadata before indexing, so the icon matches
        // the subtype that func_77667_c names.
        return func_77614_k() ? icons[anomaly.getIdxFromMetadata(meta)] : super.func_77617_a(meta);
    }

    public boolean func_77614_k() {
        return anomaly.hasSubTypes();
    }

    @Override
    public void func_150895_a(final Item item, final CreativeTabs tab, final List list) {
        if (func_77614_k()) {
            Enum[] subTypes = anomaly.getSubtypes();
            // One stack per subtype is listed, with damage values 0 to length-1.
            for (int i = 0; i < subTypes.length; i++)
                list.add(new ItemStack(item, 1, i));
        } else {
            super.func_150895_a(item, tab, list);
        }
    }

    @Override
    public int func_77647_b(final int meta) {
        // This index is also the metadata that func_77648_a passes to the block when placing it.
        return anomaly.getIdxFromMetadata(meta);
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float xOffset, float yOffset, float zOffset) {
        final Block block = world.func_147439_a(x, y, z);

        // When the clicked block is this particular block and the low three bits of its metadata
        // are 0, the block stays in place and the side is forced to 1. Three other named blocks
        // and any replaceable block are also placed into directly. Any other block shifts the
        // target one step outward from the clicked face. For example, clicking (10,64,10) on side
        // 1 targets (10,65,10), and clicking it on side 4 targets (9,64,10).
        if (block == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) < 1)
            side = 1;
        else if (block != Blocks.field_150395_bd && block != Blocks.field_150329_H && block != Blocks.field_150330_I && !block.isReplaceable(world, x, y, z))
            if (side == 0)
                --y;
            else if (side == 1)
                ++y;
            else if (side == 2)
                --z;
            else if (side == 3)
                ++z;
            else if (side == 4)
                --x;
            else if (side == 5)
                ++x;

        // An empty stack places nothing.
        if (stack.field_77994_a == 0)
            return false;
        if (!player.func_82247_a(x, y, z, side, stack))
            return false;
        // At y 255 a block whose material passes func_76220_a is refused.
        if (y == 255 && anomaly.getBlock().func_149688_o().func_76220_a())
            return false;
        if (world.func_147472_a(anomaly.getBlock(), x, y, z, false, side, player, stack)) {
            int metadata = this.func_77647_b(stack.func_77960_j());
            int placedMetadata = anomaly.getBlock().func_149660_a(world, x, y, z, side, xOffset, yOffset, zOffset, metadata);

            // The stack shrinks only when placeBlockAt succeeds, but true is still returned once
            // the world check has passed, even if placement then fails.
            if (this.placeBlockAt(stack, player, world, x, y, z, side, xOffset, yOffset, zOffset, placedMetadata))
                --stack.field_77994_a;

            return true;
        } else
            return false;
    }

    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float xOffset, float yOffset, float zOffset, int metadata) {
        // Flag 3 is passed to the world's set call. A refused set returns false, so the caller
        // keeps the item.
        if (!world.func_147465_d(x, y, z, anomaly.getBlock(), metadata, 3))
            return false;

        // The hooks run only if the cell still holds the anomaly block after the set.
        if (world.func_147439_a(x, y, z) == anomaly.getBlock()) {
            anomaly.getBlock().func_149689_a(world, x, y, z, player, stack);
            anomaly.getBlock().func_149714_e(world, x, y, z, metadata);
        }

        return true;
    }
}
