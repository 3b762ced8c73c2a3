// Stand-in for Minecraft 1.6.4's ItemStack under its obfuscated name (ye).
package unnamed;

import net.minecraft.item.ItemStack;

public class ye extends ItemStack {
    public ye(yc item, int size, int damage) {
        super(item, size, damage);
    }

    private ye(ItemStack stack) {
        super(stack.func_77973_b(), stack.field_77994_a, stack.func_77960_j());
        this.field_77990_d = stack.field_77990_d;
    }

    /** The host's stack as a 1.6 stack: itself, or a copy of it. */
    public static ye of(ItemStack stack) {
        return stack == null || stack instanceof ye ? (ye) stack : new ye(stack);
    }

    public int k() {
        return func_77960_j();
    }

    public ye a(int count) {
        return of(func_77979_a(count));
    }
}
