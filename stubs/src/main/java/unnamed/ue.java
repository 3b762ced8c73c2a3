// Stand-in for Minecraft 1.6.4's PlayerCapabilities under its obfuscated name (ue; the addon only reads bG.d).
package unnamed;

import net.minecraft.entity.player.PlayerCapabilities;

public class ue extends PlayerCapabilities {
    public boolean d;
}
