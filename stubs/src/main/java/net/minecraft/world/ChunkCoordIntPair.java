// Stand-in for Minecraft's ChunkCoordIntPair: a chunk's x and z packed into one long key.
package net.minecraft.world;

public class ChunkCoordIntPair {
    public static long func_77272_a(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }
}
