// Stand-in for Minecraft 1.6.4's Item under its obfuscated name (yc): an item built with its 1.6 id (itemID = 256 + id);
// the host's item calls run the obfuscated methods a 1.6 item overrides.
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class yc extends Item {
    public final int cv;

    public yc(int id) {
        this.cv = 256 + id;
    }

    public yc a(boolean hasSubtypes) {
        func_77627_a(hasSubtypes);
        return this;
    }

    public yc b(String name) {
        func_77655_b(name);
        return this;
    }

    public String d(ye stack) {
        return super.func_77667_c(stack);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return d(ye.of(stack));
    }

    public boolean a(ye stack, uf player, abw world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return super.func_77648_a(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        ye used = ye.of(stack);
        boolean done = a(used, uf.of(player), (abw) world, x, y, z, side, hitX, hitY, hitZ);
        stack.field_77994_a = used.field_77994_a;
        return done;
    }
}
