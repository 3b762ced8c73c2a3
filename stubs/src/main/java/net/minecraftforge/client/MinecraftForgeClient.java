// Stand-in for Forge's MinecraftForgeClient: the stencil bits of the (absent) display.
package net.minecraftforge.client;

public class MinecraftForgeClient {
    public static int getStencilBits() {
        return 0;
    }
}
