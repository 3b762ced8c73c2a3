/*
 * Ender box tile entity that keeps only its size type, defaulting to SMALL.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;

public class TileEntityEnderBox extends TileEntity {
    private BlockEnderBox.Type type;

    public TileEntityEnderBox() {
        this(BlockEnderBox.Type.SMALL);
    }

    public TileEntityEnderBox(BlockEnderBox.Type type) {
        this.type = type;
    }

    public BlockEnderBox.Type getType() {
        return type;
    }

    @Override
    public void func_145839_a(NBTTagCompound tagCompound) {
        super.func_145839_a(tagCompound);
        // The type is restored by indexing values() with the saved byte. Reordering the enum
        // therefore changes which type old saves load as, and an out-of-range byte throws.
        type = BlockEnderBox.Type.values()[tagCompound.func_74771_c("Type")];
    }

    @Override
    public void func_145841_b(NBTTagCompound tagCompound) {
        super.func_145841_b(tagCompound);
        tagCompound.func_74774_a("Type", (byte) type.ordinal());
    }
}
