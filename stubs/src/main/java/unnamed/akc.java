// Stand-in for Minecraft 1.6.4's Material under its obfuscated name (akc).
package unnamed;

import net.minecraft.block.material.Material;

public class akc extends Material {
    public static final akc e = new akc("rock");

    public akc(String name) {
        super(name);
    }
}
