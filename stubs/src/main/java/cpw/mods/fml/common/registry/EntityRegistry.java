// Stand-in for FML's EntityRegistry: mod entities mapped by "modid.name" and by id.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry {
    public static void registerModEntity(Class<? extends Entity> type, String name, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        EntityList.addMapping(type, Loader.instance().activeModId() + "." + name);
    }
}
