// Stand-in for Minecraft 1.6.4's AxisAlignedBB under its obfuscated name (asx).
package unnamed;

import net.minecraft.util.AxisAlignedBB;

public class asx extends AxisAlignedBB {
    public asx(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        super(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public asx b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        func_72324_b(minX, minY, minZ, maxX, maxY, maxZ);
        return this;
    }
}
