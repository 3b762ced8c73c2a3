/*
 * Server-side artifact block: activating it tries to move the spot's artifact into the player's
 * backpack, and it empties the spot only when the whole item fits.
 */
package org.zalvetro.stalker.core.side.server.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.BlockArtifact;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;

public class SBlockArtifact extends BlockArtifact {
    public SBlockArtifact(ArtifactSpotGroup group) {
        super(group);
    }

    /**
     * The player takes the spot's artifact; the spot is empty then
     */
    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        // Returning false on the client, for a tile entity that is not an artifact holder, or for
        // an empty spot leaves the click unhandled.
        if (world.field_72995_K || !(tileEntity instanceof TileEntityArtifact) || ((TileEntityArtifact) tileEntity).isEmpty()) {
            return false;
        }
        ItemStack stack = new ItemStack(((TileEntityArtifact) tileEntity).getSpot().getItem());
        InventoryTransaction transaction = InventoryTransaction.builder(player.field_71071_by).deposit(stack, InventoryPlayer.SECTION_BACKPACK).build();
        // Only building the transaction has happened so far. The size test relies on building
        // having taken from the stack what the backpack can hold. Only when nothing is left is the
        // deposit applied and the spot cleared. Otherwise nothing changes, yet true is still
        // returned.
        if (stack.field_77994_a == 0) {
            transaction.apply();
            ((TileEntityArtifact) tileEntity).getSpot().setItem(null);
            // Marks the tile entity dirty for saving, then flags the block so clients receive the
            // emptied spot.
            tileEntity.func_70296_d();
            world.func_147471_g(x, y, z);
        }
        return true;
    }
}
