// Stand-in for Minecraft 1.6.4's GLAllocation under its obfuscated name (atu).
package unnamed;

import net.minecraft.client.renderer.GLAllocation;

public class atu extends GLAllocation {
    public static int a(int count) {
        return func_74526_a(count);
    }
}
