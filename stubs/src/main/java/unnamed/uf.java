// Stand-in for Minecraft 1.6.4's EntityPlayer under its obfuscated name (uf).
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class uf extends EntityPlayer {
    public ue bG = new ue();

    public uf(abw world, String username) {
        super(world, username);
    }
}
