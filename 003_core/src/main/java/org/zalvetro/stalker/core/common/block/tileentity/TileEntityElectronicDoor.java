/*
 * Tile entity for one half of a two-block electronic door, tagged UPPER or LOWER. Each half finds
 * its partner directly above or below and caches it until onNeighborChange clears the cache. The
 * LOWER half is the parent, and its closed flag is what both halves report. Type and closed flag
 * are saved only when a type is set.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import java.util.Optional;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.block.BlockElectronicDoor;

public class TileEntityElectronicDoor extends TileEntity {
    public enum Type {
        UPPER, LOWER
    }

    public TileEntityElectronicDoor() {
        type = null;
        closed = true;
        part = null;
    }

    private Type type;

    private boolean closed;

    /**
     * null means the partner has not been looked up yet, and an empty Optional means the lookup
     * found no valid partner.
     */
    private Optional<TileEntityElectronicDoor> part;

    public Type getType() {
        return type;
    }

    public TileEntityElectronicDoor setType(Type type) {
        this.type = type;
        return this;
    }

    public boolean isClosed() {
        TileEntityElectronicDoor parent = getParent();
        return parent == null || parent.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void onNeighborChange() {
        part = null;
    }

    public TileEntityElectronicDoor getPart() {
        if (part == null) {
            TileEntityElectronicDoor tileEntity = null;
            if (type != null) {
                // A LOWER half looks one block up and an UPPER half one block down. A tile entity
                // found there with the same type or with no type is rejected.
                tileEntity = BlockElectronicDoor.getDoorTileEntity(field_145850_b, field_145851_c, field_145848_d + (type == Type.LOWER ? 1 : -1), field_145849_e);
                if (tileEntity != null && (tileEntity.type == type || tileEntity.type == null)) {
                    tileEntity = null;
                }
            }
            part = Optional.ofNullable(tileEntity);
        }
        return part.isPresent() ? part.get() : null;
    }

    public TileEntityElectronicDoor getParent() {
        if (type == null) {
            return null;
        }
        if (type == Type.LOWER) {
            return this;
        }
        return getPart();
    }

    @Override
    public void func_145839_a(NBTTagCompound nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        // A compound without "type" leaves the constructor defaults in place: closed true and type
        // null.
        if (nbtTagCompound.func_74764_b("type")) {
            closed = nbtTagCompound.func_74767_n("closed");
            type = Type.values()[nbtTagCompound.func_74771_c("type")];
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound nbtTagCompound) {
        super.func_145841_b(nbtTagCompound);
        if (type != null) {
            nbtTagCompound.func_74757_a("closed", closed);
            nbtTagCompound.func_74774_a("type", (byte) type.ordinal());
        }
    }
}
