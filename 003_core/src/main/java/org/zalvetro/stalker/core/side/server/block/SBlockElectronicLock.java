/*
 * Server-side electronic lock block whose static helper opens a door standing next to a lock
 * position.
 */
package org.zalvetro.stalker.core.side.server.block;

import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.BlockElectronicDoor;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;

public class SBlockElectronicLock extends BlockElectronicLock {
    public SBlockElectronicLock(Type type) {
        super(type);
    }

    /**
     * Opens the electronic door beside the lock (the one it guards)
     */
    public static boolean openDoor(World world, int x, int y, int z) {
        // Checks the +x, -x, +z and -z neighbours at the same height, in that order. The first
        // door tile entity with a parent is opened and the search stops, so with two doors beside
        // a lock only the first found opens.
        int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] side : sides) {
            TileEntityElectronicDoor door = BlockElectronicDoor.getDoorTileEntity(world, x + side[0], y, z + side[1]);
            if (door != null && door.getParent() != null) {
                door.getParent().setClosed(false);
                // Flags the parent's position, not the neighbour's, because the closed state was
                // changed on the parent.
                world.func_147471_g(door.getParent().field_145851_c, door.getParent().field_145848_d, door.getParent().field_145849_e);
                return true;
            }
        }
        return false;
    }
}
