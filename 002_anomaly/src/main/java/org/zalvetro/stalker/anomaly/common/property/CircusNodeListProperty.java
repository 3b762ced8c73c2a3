/*
 * Serialises lists of CircusNode. Each node is one compound with seven named fields, and
 * ListProperty handles the count and entry layout. Any missing field is read back as the matching
 * CircusNode default, so partial compounds still produce complete nodes.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.CircusNode;
import org.zalvetro.stalker.anomaly.common.utils.NBTHelper;
import org.zalvetro.stalker.anomaly.common.utils.RotationSide;

public class CircusNodeListProperty extends ListProperty<CircusNode> {

    private static final String PATH_SIZE = "size";
    private static final String PATH_SPAWN_DELAY = "spawn-delay";
    private static final String PATH_SPAWN_CHANCE = "spawn-chance";
    private static final String PATH_ROTATION_RADIUS = "rotation-radius";
    private static final String PATH_ROTATION_SPEED = "rotation-speed";
    private static final String PATH_ROTATION_SIDE = "rotation-side";
    private static final String PATH_TRAIL_LENGTH = "trail-length";

    public CircusNodeListProperty() {
    }

    public CircusNodeListProperty(String group, String name) {
        super(group, name, new ArrayList<CircusNode>());
    }

    @Override
    protected CircusNode readNode(NBTTagCompound nbt) {
        // The constructor takes the rotation side before the rotation speed, which is not the
        // order of the keys above.
        return new CircusNode(NBTHelper.getDouble(nbt, PATH_SIZE, CircusNode.DEFAULT_SIZE),
                NBTHelper.getInteger(nbt, PATH_SPAWN_DELAY, CircusNode.DEFAULT_SPAWN_DELAY),
                NBTHelper.getDouble(nbt, PATH_SPAWN_CHANCE, CircusNode.DEFAULT_SPAWN_CHANCE),
                NBTHelper.getDouble(nbt, PATH_ROTATION_RADIUS, CircusNode.DEFAULT_ROTATION_RADIUS),
                readRotationSide(nbt, PATH_ROTATION_SIDE),
                NBTHelper.getDouble(nbt, PATH_ROTATION_SPEED, CircusNode.DEFAULT_ROTATION_SPEED),
                NBTHelper.getInteger(nbt, PATH_TRAIL_LENGTH, CircusNode.DEFAULT_TRAIL_LENGTH));
    }

    protected RotationSide readRotationSide(NBTTagCompound nbt, String path) {
        // A missing byte reads as 2, and any value outside 0 to 2 also becomes 2. For example, a
        // stored 5 or -1 gives RotationSide.values()[2].
        int idx = NBTHelper.getByte(nbt, path, (byte) 2).byteValue();
        if (idx < 0 || idx > 2) idx = 2;
        return RotationSide.values()[idx];
    }

    @Override
    protected void writeNode(NBTTagCompound nbt, CircusNode node) {
        nbt.func_74780_a(PATH_SIZE, node.getSize());
        nbt.func_74768_a(PATH_SPAWN_DELAY, node.getSpawnDelay());
        nbt.func_74780_a(PATH_SPAWN_CHANCE, node.getSpawnChance());
        nbt.func_74780_a(PATH_ROTATION_RADIUS, node.getRotationRadius());
        // The side is stored as its ordinal in a byte. Because readRotationSide only accepts
        // indices 0 to 2, any ordinal above 2 reads back as index 2.
        nbt.func_74774_a(PATH_ROTATION_SIDE, (byte) node.getRotationSide().ordinal());
        nbt.func_74780_a(PATH_ROTATION_SPEED, node.getRotationSpeed());
        nbt.func_74768_a(PATH_TRAIL_LENGTH, node.getTrailLength());
    }
}
