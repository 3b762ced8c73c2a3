/*
 * Client block for artifact spots that builds icon and particle texture paths from the group's
 * lower-cased registry name and passes CustomCreativeTabs.BLOCKS to func_149647_a. Its
 * func_149731_a override keeps the MovingObjectPosition computed by the superclass only in two
 * cases: when debug mode is on, or when the tile entity is a non-empty CTileEntityArtifact whose
 * group is either not hidden or lists the detector type of the player's func_70694_bm stack. In
 * every other case it returns null.
 */
package org.zalvetro.stalker.core.side.client.block;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.BlockArtifact;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class CBlockArtifact extends BlockArtifact {
    public CBlockArtifact(ArtifactSpotGroup group) {
        super(group);
        // Locale.ROOT keeps the lower-casing independent of the system locale; for example, a
        // group named ABC gives stalker_core:artifact/abc_icon and
        // stalker_core:artifact/abc_particle.
        this.func_149658_d("stalker_core:artifact/" + group.getRegistryName().toLowerCase(Locale.ROOT) + "_icon");
        this.setBlockParticleTextureName("stalker_core:artifact/" + group.getRegistryName().toLowerCase(Locale.ROOT)+"_particle");
        this.func_149647_a(CustomCreativeTabs.BLOCKS);
    }

    @Override
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 start, Vec3 end) {
        // Starts as hidden, so a tile entity of another type or an empty artifact leaves it true
        // and the result becomes null.
        boolean hidden = true;

        // The superclass result is computed up front so it can be returned unchanged when the spot
        // is visible.
        MovingObjectPosition movingObjectPosition = super.func_149731_a(world, x, y, z, start, end);

        if(ClientProxy.getUserData().get(UserData.DEBUG_MODE)) {
            hidden = false;
        } else {
            TileEntity tileEntity = world.func_147438_o(x, y, z);

            if(tileEntity instanceof CTileEntityArtifact) {
                CTileEntityArtifact artifact = (CTileEntityArtifact)tileEntity;

                if(!artifact.isEmpty()) {
                    ItemStack item = Minecraft.func_71410_x().field_71439_g.func_70694_bm();

                    // detector is null when the stack is missing or is not the ItemDetector
                    // instance.
                    ItemDetector.Type detector = item != null && item.func_77973_b() == ItemDetector.getInstance() ? ItemDetector.Type.from(item) : null;

                    ArtifactSpotGroup group = artifact.getSpot().getGroup();

                    // Example: a hidden group whose detectors hold only type A stays hidden unless
                    // the stack is a type A detector, while a group that is not hidden is shown
                    // whatever the stack is.
                    hidden = group.isHidden() && !group.getDetectors().contains(detector);
                }
            }
        }

        if(hidden) {
            movingObjectPosition = null;
        }

        return movingObjectPosition;
    }
}
