// Stand-in for Minecraft's Chunk: a 16x16 column; here only its tile entity map is kept.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

public class Chunk {
    public final int field_76635_g;
    public final int field_76647_h;
    public Map<net.minecraft.world.ChunkPosition, net.minecraft.tileentity.TileEntity> field_150816_i = new HashMap<net.minecraft.world.ChunkPosition, net.minecraft.tileentity.TileEntity>();

    public Chunk(int x, int z) {
        this.field_76635_g = x;
        this.field_76647_h = z;
    }
}
