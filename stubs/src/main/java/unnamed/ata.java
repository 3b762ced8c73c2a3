// Stand-in for Minecraft 1.6.4's MovingObjectPosition under its obfuscated name (ata): an entity hit.
package unnamed;

import net.minecraft.util.MovingObjectPosition;

public class ata extends MovingObjectPosition {
    public nn g;

    public ata(nn entity) {
        super(entity);
        this.g = entity;
    }
}
