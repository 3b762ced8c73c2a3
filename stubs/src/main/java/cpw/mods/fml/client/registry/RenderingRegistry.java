// Stand-in for FML's RenderingRegistry: entity renderers by entity class, and render ids handed out.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    public static final Map<Class<? extends Entity>, Render> ENTITY_RENDERERS = new HashMap<Class<? extends Entity>, Render>();
    private static int nextRenderId = 42;

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        ENTITY_RENDERERS.put(entityClass, renderer);
    }

    public static int getNextAvailableRenderId() {
        return nextRenderId++;
    }
}
