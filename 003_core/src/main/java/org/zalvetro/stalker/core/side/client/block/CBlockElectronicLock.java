/*
 * Client lock block whose icon and particle paths come from the lower-cased lock type name under
 * stalker_core:lock/. Its getPickBlock override handles one case itself: a CARD lock where
 * player.func_70093_af() is true and the tile entity at the position is a TileEntityCardLock. In
 * that case it returns a stack of that tile entity's card, and otherwise it falls back to the
 * superclass result.
 */
package org.zalvetro.stalker.core.side.client.block;

import java.util.Locale;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CBlockElectronicLock extends BlockElectronicLock {
    private IIcon particleIcon;

    /**
     * Declared to throw Exception, so any code constructing this block must catch or propagate it.
     */
    public CBlockElectronicLock(Type type) throws Exception {
        super(type);
        this.func_149658_d("stalker_core:lock/" + type.name().toLowerCase(Locale.ROOT) + "_icon");
        setBlockParticleTextureName("stalker_core:lock/" + type.name().toLowerCase(Locale.ROOT) + "_particle");
        this.func_149647_a(CustomCreativeTabs.BLOCKS);
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player) {
        // Any other lock type, a false func_70093_af, or a tile entity that is not a
        // TileEntityCardLock reaches the superclass call below.
        if (this.getType() == Type.CARD && player.func_70093_af()) {
            TileEntity tileEntity = world.func_147438_o(x, y, z);

            if (tileEntity instanceof TileEntityCardLock) {
                // The returned stack holds the card from the tile entity rather than the lock
                // block.
                return new ItemStack(((TileEntityCardLock) tileEntity).getCard());
            }
        }

        return super.getPickBlock(target, world, x, y, z, player);
    }
}
