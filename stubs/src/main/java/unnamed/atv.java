// Stand-in for Minecraft 1.6.4's Minecraft under its obfuscated name (atv): the client's 1.6 world, player, view
// entity and what the mouse is over.
package unnamed;

import net.minecraft.client.Minecraft;

public class atv extends Minecraft {
    private static atv instance;

    public bdd f;
    public uf h;
    public of i;
    public ata t;

    private atv() {
        super(Minecraft.func_71410_x().field_71412_D);
    }

    public static atv w() {
        if (instance == null) {
            instance = new atv();
        }
        instance.f = (bdd) Minecraft.func_71410_x().field_71441_e;
        instance.h = (uf) Minecraft.func_71410_x().field_71439_g;
        return instance;
    }
}
