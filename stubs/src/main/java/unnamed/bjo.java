// Stand-in for Minecraft 1.6.4's ResourceLocation under its obfuscated name (bjo).
package unnamed;

import net.minecraft.util.ResourceLocation;

public class bjo extends ResourceLocation {
    public bjo(String name) {
        super(name);
    }
}
