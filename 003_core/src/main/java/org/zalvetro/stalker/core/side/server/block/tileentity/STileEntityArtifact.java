/*
 * Keeps an ArtifactSpot for this tile entity's position on the server. When the tile entity is
 * validated without a spot, it takes its BlockArtifact's group and creates a spot with a generated
 * item. Loading rebuilds the spot from the saved group name and item id. Saving writes those two
 * values back. The description packet carries the same NBT, so clients see the same spot.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.BlockArtifact;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpot;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;

public class STileEntityArtifact extends TileEntityArtifact {

    /**
     * A placed artifact block holds a spot with an item of its group
     */
    @Override
    public void func_145829_t() {
        super.func_145829_t();
        // An existing spot, for example one set by loading, is kept. The world and an artifact
        // block must both be present to find the group.
        if (getSpot() == null && field_145850_b != null && func_145838_q() instanceof BlockArtifact) {
            ArtifactSpotGroup group = ((BlockArtifact) func_145838_q()).getGroup();
            setSpot(new ArtifactSpot(group, field_145851_c, field_145848_d, field_145849_e));
            getSpot().setItem(group.generateItem());
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        // The saved name is lowercased with Locale.ROOT before the lookup. A name the artifact
        // manager does not know leaves the spot unset.
        ArtifactSpotGroup group = ServerProxy.getArtifactManager().getGroups().get(nbtTagCompound.func_74779_i("group").toLowerCase(Locale.ROOT));
        if (group != null) {
            setSpot(new ArtifactSpot(group, field_145851_c, field_145848_d, field_145849_e));
            // With no "item" key the spot gets a null item, matching the save side, which omits
            // the key for a null item.
            getSpot().setItem(nbtTagCompound.func_74764_b("item") ? Item.func_150899_d(nbtTagCompound.func_74762_e("item")) : null);
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound nbtTagCompound) {
        super.func_145841_b(nbtTagCompound);
        if (getSpot() != null) {
            nbtTagCompound.func_74778_a("group", getSpot().getGroup().getRegistryName());
            if (getSpot().getItem() != null) {
                // The item is stored as the int from Item.func_150891_b and turned back with
                // Item.func_150899_d on load.
                nbtTagCompound.func_74768_a("item", Item.func_150891_b(getSpot().getItem()));
            }
        }
    }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        // The packet reuses the save format, so the packet and saved data share one tag layout.
        func_145841_b(tag);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }
}
