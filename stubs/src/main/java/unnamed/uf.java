// Stand-in for Minecraft 1.6.4's EntityPlayer under its obfuscated name (uf).
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class uf extends EntityPlayer {
    public ue bG = new ue();

    public uf(abw world, String username) {
        super(world, username);
    }

    /** The player as the addon sees it: its 1.6 creative flag takes the host's before each host call into the addon. */
    static uf of(EntityPlayer player) {
        uf face = (uf) player;
        face.bG.d = player.field_71075_bZ.field_75098_d;
        return face;
    }
}
