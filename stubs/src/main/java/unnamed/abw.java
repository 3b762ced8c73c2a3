// Stand-in for Minecraft 1.6.4's World under its obfuscated name (abw).
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class abw extends World {
    public final boolean I;

    public abw(boolean isRemote) {
        super(isRemote);
        this.I = isRemote;
    }

    public int h(int x, int y, int z) {
        return func_72805_g(x, y, z);
    }

    /**
     * A tile entity that is not an asp gives null here, while Minecraft 1.6.4's World returns any
     * tile entity.
     */
    public asp r(int x, int y, int z) {
        TileEntity tile = func_147438_o(x, y, z);
        return tile instanceof asp ? (asp) tile : null;
    }

    public boolean c(int x, int y, int z) {
        return func_147437_c(x, y, z);
    }

    public boolean f(int x, int y, int z, int id, int meta, int flags) {
        return func_147465_d(x, y, z, Block.func_149729_e(id), meta, flags);
    }

    public boolean d(nn entity) {
        return func_72838_d(entity);
    }
}
