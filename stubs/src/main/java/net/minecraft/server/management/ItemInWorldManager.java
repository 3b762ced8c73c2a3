// Stand-in for Minecraft's ItemInWorldManager: what the server does when its player breaks a block, right-clicks a
// block, or uses the held item.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemInWorldManager {
    public World field_73092_a;
    public EntityPlayerMP field_73090_b;

    public ItemInWorldManager(World world) {
        this.field_73092_a = world;
    }

    /** Breaks the block; a player not in creative gets its drops when the block lets it harvest. */
    public boolean func_73084_b(int x, int y, int z) {
        Block block = field_73092_a.func_147439_a(x, y, z);
        if (block == Blocks.field_150350_a || !block.canEntityDestroy(field_73092_a, x, y, z, field_73090_b)) {
            return false;
        }
        int meta = field_73092_a.func_72805_g(x, y, z);
        field_73092_a.func_147468_f(x, y, z);
        if (!field_73090_b.field_71075_bZ.field_75098_d && block.canHarvestBlock(field_73090_b, meta)) {
            for (ItemStack drop : block.getDrops(field_73092_a, x, y, z, meta, 0)) {
                field_73092_a.func_72838_d(new EntityItem(field_73092_a, x + 0.5, y + 0.5, z + 0.5, drop));
            }
        }
        return true;
    }

    /** Right-click on a block: the held item's Forge first use, then the block is activated, else the held item is used on it. */
    public boolean func_73078_a(EntityPlayer player, World world, ItemStack stack, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (stack != null && stack.func_77973_b().onItemUseFirst(stack, player, world, x, y, z, side, hitX, hitY, hitZ)) {
            clearEmpty(player, stack);
            return true;
        }
        if (world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, player, side, hitX, hitY, hitZ)) {
            return true;
        }
        if (stack == null) {
            return false;
        }
        int size = stack.field_77994_a;
        boolean used = stack.func_77943_a(player, world, x, y, z, side, hitX, hitY, hitZ);
        if (player.field_71075_bZ.field_75098_d) {
            stack.field_77994_a = size;
        }
        clearEmpty(player, stack);
        return used;
    }

    /** Right-click in the air with the held item; its result replaces the held stack. */
    public boolean func_73085_a(EntityPlayer player, World world, ItemStack stack) {
        int size = stack.field_77994_a;
        ItemStack result = stack.func_77957_a(world, player);
        if (result == stack && result.field_77994_a == size && !player.func_71039_bw()) {
            return false;
        }
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = result;
        if (player.field_71075_bZ.field_75098_d) {
            result.field_77994_a = size;
        }
        clearEmpty(player, result);
        return true;
    }

    private static void clearEmpty(EntityPlayer player, ItemStack stack) {
        if (stack.field_77994_a <= 0 && player.field_71071_by.func_70448_g() == stack) {
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = null;
        }
    }
}
