// Stand-in for Minecraft's MapColor: the colour a block's matter shows on maps.
package net.minecraft.block.material;

public class MapColor {
    public static final MapColor field_151662_n = new MapColor(0x4040ff);

    private final int colour;

    private MapColor(int colour) {
        this.colour = colour;
    }
}
