// Stand-in for Minecraft's Blocks: the vanilla blocks the code names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block field_150350_a = new Block(Material.field_151579_a) {
        @Override
        public boolean isReplaceable(net.minecraft.world.IBlockAccess world, int x, int y, int z) {
            return true;
        }
    };

    public static final Block field_150431_aC = new Block(Material.field_151579_a) {
    };
    public static final Block field_150395_bd = new Block(Material.field_151579_a) {
    };
    public static final Block field_150329_H = new Block(Material.field_151579_a) {
    };
    public static final Block field_150330_I = new Block(Material.field_151579_a) {
    };
}
