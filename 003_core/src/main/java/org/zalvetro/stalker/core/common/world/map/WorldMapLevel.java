/*
 * Describes a named map level by its block bounds and by the bounds of the 512-block regions that
 * cover them. Both rectangles are computed once in the constructor and never change.
 */
package org.zalvetro.stalker.core.common.world.map;

public class WorldMapLevel {
    
    private final String name;
    
    private final Rect rectBlocks;
    private final Rect rectRegions;
    
    public WorldMapLevel(String name, int minBlockX, int minBlockZ, int maxBlockX, int maxBlockZ) {
        this.name = name;
        // Width and length are the plain differences, not counts, so block bounds 0 to 100 give
        // width 100.
        this.rectBlocks = new Rect(minBlockX, minBlockZ, Math.abs(maxBlockX-minBlockX), Math.abs(maxBlockZ-minBlockZ));
        // Shifting right by 9 floors a block coordinate to its region index, negatives included.
        // Blocks -1 to 600 give regions -1 to 1, and the +1 makes the width a count of regions,
        // here 3.
        this.rectRegions = new Rect(minBlockX >> 9, minBlockZ >> 9, Math.abs((maxBlockX >> 9) - (minBlockX >> 9)) + 1, Math.abs((maxBlockZ >> 9) - (minBlockZ >> 9)) + 1);
    }
    
    public String getName() {
        return name;
    }
    
    public Rect getBlockRect() {
        return rectBlocks;
    }
    
    public Rect getRegionRect() {
        return rectRegions;
    }
    
    public static class Rect {
        
        private final int x, z;
        private final int width, length;
        
        /**
         * Orders each pair so that the corner takes the smaller value; fromCoords(10, 0, 2, 5)
         * gives x 2, z 0, width 8 and length 5.
         */
        public static Rect fromCoords(int minX, int minZ, int maxX, int maxZ) {
            return new Rect(Math.min(minX, maxX), Math.min(minZ, maxZ), Math.abs(maxX - minX), Math.abs(maxZ - minZ));
        }
        
        public Rect(int x, int z, int width, int length) {
            this.x = x;
            this.z = z;
            this.width = width;
            this.length = length;
        }
        
        public int getX() {
            return x;
        }
        
        public int getZ() {
            return z;
        }
        
        public int getWidth() {
            return width;
        }
        
        public int getLength() {
            return length;
        }
        
        /**
         * Half-open test, x <= pointX < x + width, and the same for Z, so with x 0 and width 10,
         * point 9 is inside and point 10 is outside. A negative width or length contains nothing,
         * and if x + width overflows int, the sum wraps below x and that edge is treated as
         * unbounded.
         */
        public boolean contains(int pointX, int pointZ) {
            int w = this.width;
            int h = this.length;
            if ((w | h) < 0) {
                return false;
            }
            int x = this.x;
            int z = this.z;
            if (pointX < x || pointZ < z) {
                return false;
            }
            w += x;
            h += z;
            return (w < x || w > pointX) && (h < z || h > pointZ);
        }
        
    }
    
}
