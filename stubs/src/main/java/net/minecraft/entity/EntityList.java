// Stand-in for Minecraft's EntityList: the name and id mapping of entity classes.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class EntityList {
    public static final Map<String, Class<?>> field_75625_b = new HashMap<String, Class<?>>();
    public static final Map<Class<?>, String> field_75626_c = new HashMap<Class<?>, String>();

    public static void addMapping(Class<?> type, String name) {
        // No numeric id here, unlike Minecraft's addMapping.
        field_75625_b.put(name, type);
        field_75626_c.put(type, name);
    }

    public static String func_75621_b(Entity entity) {
        return field_75626_c.get(entity.getClass());
    }
}
