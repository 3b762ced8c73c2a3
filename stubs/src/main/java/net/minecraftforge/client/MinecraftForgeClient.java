// Stand-in for Forge's MinecraftForgeClient: the stencil bits of the (absent) display.
package net.minecraftforge.client;

public class MinecraftForgeClient {
    /**
     * Always 0 here; Forge reports the stencil bits the display was created with.
     */
    public static int getStencilBits() {
        return 0;
    }

    public static final java.util.Map<net.minecraft.item.Item, IItemRenderer> ITEM_RENDERERS = new java.util.HashMap<net.minecraft.item.Item, IItemRenderer>();

    public static void registerItemRenderer(net.minecraft.item.Item item, IItemRenderer renderer) {
        ITEM_RENDERERS.put(item, renderer);
    }
}
