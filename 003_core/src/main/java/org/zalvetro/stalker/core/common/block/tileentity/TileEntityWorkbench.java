/*
 * Workbench tile entity that stores its Workbench type as the enum ordinal in a byte under "Type".
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.craft.Workbench;

public class TileEntityWorkbench extends TileEntity {
    private Workbench type;

    /**
     * Leaves type null until a compound is read.
     */
    public TileEntityWorkbench() {
    }

    public TileEntityWorkbench(Workbench type) {
        this.type = type;
    }

    public Workbench getType() {
        return type;
    }

    @Override
    public void func_145839_a(NBTTagCompound tagCompound) {
        super.func_145839_a(tagCompound);
        // The saved byte indexes values(), so reordering Workbench constants changes what old
        // saves load as.
        type = Workbench.values()[tagCompound.func_74771_c("Type")];
    }

    @Override
    public void func_145841_b(NBTTagCompound tagCompound) {
        super.func_145841_b(tagCompound);
        tagCompound.func_74774_a("Type", (byte) type.ordinal());
    }
}
