/*
 * Places a two-block electronic door. On a top-face click it checks both target positions and sets
 * the door block in each, with a direction taken from the player. It gives each half its own tile
 * entity marked LOWER or UPPER, then runs func_147459_d on both positions.
 */
package org.zalvetro.stalker.core.common.item;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.BlockElectronicDoor;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemElectronicDoor extends Item {

    private static ItemElectronicDoor instance = null;

    public static ItemElectronicDoor getInstance() {
        return instance;
    }

    /**
     * Creates and registers the instance on the first call only.
     */
    public static void register() throws Exception {
        if (instance == null) {
            GameRegistry.registerItem(instance = Proxy.getInstance(ItemElectronicDoor.class), "door");
        }
    }

    public ItemElectronicDoor() {
        this.func_77625_d(1);
        this.func_77627_a(false);
        this.func_77655_b("block.electronic_door");
    }

    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, int x, int y, int z, final int side, final float hitX, final float hitY, final float hitZ) {
        // Only placeable on the top face of a block
        if (side == 1) {
            // The door stands on the clicked block, so the lower half goes one above it and the
            // upper half two above.
            ++y;
            if (player.func_82247_a(x, y, z, side, stack) && player.func_82247_a(x, y + 1, z, side, stack)) {
                if (BlockElectronicDoor.getInstance().func_149742_c(world, x, y, z)) {
                    // The & 3 keeps the low two bits, so direction is always in 0..3; for example,
                    // 4 becomes 0 and -1 becomes 3.
                    int direction = MathHelper.func_76128_c((player.field_70177_z + 180.0F) * 4.0F / 360.0F - 0.5D) & 3;
                    placeDoor(world, x, y, z, direction, BlockElectronicDoor.getInstance());
                    if (!player.field_71075_bZ.field_75098_d) {
                        // The stack is reduced only after the door is placed, and only when
                        // player.field_71075_bZ.field_75098_d is unset.
                        --stack.field_77994_a;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void placeDoor(final World world, final int x, final int y, final int z, final int direction, final BlockElectronicDoor block) {
        world.func_147465_d(x, y, z, block, direction, 2);

        // Each half gets its own tile from createDoorTileEntity, set to LOWER or UPPER before it
        // is put in the world.
        TileEntityElectronicDoor tile = block.createDoorTileEntity();
        tile.setType(TileEntityElectronicDoor.Type.LOWER);
        world.func_147455_a(x, y, z, tile);

        world.func_147465_d(x, y + 1, z, block, direction, 2);

        tile = block.createDoorTileEntity();
        tile.setType(TileEntityElectronicDoor.Type.UPPER);
        world.func_147455_a(x, y + 1, z, tile);

        world.func_147459_d(x, y, z, block);
        world.func_147459_d(x, y + 1, z, block);
    }
}
