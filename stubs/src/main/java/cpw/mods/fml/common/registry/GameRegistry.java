// Stand-in for FML's GameRegistry: registers items, blocks (with their item) and tile entities under the active mod's id
// (a 1.6 item or block keeps the id it was built with).
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;

import unnamed.aqz;
import unnamed.yc;

public class GameRegistry {
    /**
     * Free ids count up from these static counters, skipping taken ones, with no check against
     * FML's block and item id limits.
     */
    private static int nextBlockId = 1;
    private static int nextItemId = 4096;

    public static Item registerItem(Item item, String name) {
        int id = item instanceof yc ? ((yc) item).cv : nextItemId++;
        while (!(item instanceof yc) && Item.field_150901_e.func_148754_a(id) != null) {
            id = nextItemId++;
        }
        Item.field_150901_e.func_148756_a(id, Loader.instance().activeModId() + ":" + name, item);
        return item;
    }

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        int id = block instanceof aqz ? ((aqz) block).cF : nextBlockId++;
        while (!(block instanceof aqz) && Block.field_149771_c.func_148754_a(id) != null) {
            id = nextBlockId++;
        }
        String key = Loader.instance().activeModId() + ":" + name;
        Block.field_149771_c.func_148756_a(id, key, block);
        if (itemClass != null) {
            try {
                Item.field_150901_e.func_148756_a(id, key, itemClass.getConstructor(Block.class).newInstance(block));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Can't build the item of block " + key, e);
            }
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> type, String id) {
        TileEntity.func_145826_a(type, id);
    }
}
