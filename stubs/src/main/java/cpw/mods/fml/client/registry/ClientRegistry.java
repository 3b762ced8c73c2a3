// Stand-in for FML's ClientRegistry: binds tile entity classes to their special renderers.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    public static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> TILE_RENDERERS =
            new HashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer>();

    public static void bindTileEntitySpecialRenderer(Class<? extends TileEntity> tileEntityClass, TileEntitySpecialRenderer renderer) {
        TILE_RENDERERS.put(tileEntityClass, renderer);
    }
}
