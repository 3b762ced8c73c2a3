// Stand-in for Minecraft's TileEntity: the name-to-class mapping of tile entities.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

public class TileEntity {
    public static final Map<String, Class<? extends TileEntity>> NAME_TO_CLASS = new HashMap<String, Class<? extends TileEntity>>();
    public static final Map<Class<? extends TileEntity>, String> CLASS_TO_NAME = new HashMap<Class<? extends TileEntity>, String>();

    public static void func_145826_a(Class<? extends TileEntity> type, String name) {
        if (NAME_TO_CLASS.containsKey(name)) {
            throw new IllegalArgumentException("Duplicate id: " + name);
        }
        NAME_TO_CLASS.put(name, type);
        CLASS_TO_NAME.put(type, name);
    }
}
