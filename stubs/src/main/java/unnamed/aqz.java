// Stand-in for Minecraft 1.6.4's Block under its obfuscated name (aqz): a block built with its 1.6 id.
package unnamed;

import net.minecraft.block.Block;

public class aqz extends Block {
    public final int cF;

    /**
     * Only keeps the id. Unlike Minecraft 1.6.4, it neither registers the block under that id nor
     * throws when the id is already taken.
     */
    public aqz(int id, akc material) {
        super(material);
        this.cF = id;
    }
}
