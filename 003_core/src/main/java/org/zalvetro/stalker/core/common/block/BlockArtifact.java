/*
 * A container block that is neither opaque nor a full cube, bound to one artifact spot group. Its
 * unlocalized name comes from the group's registry name, and each tile entity it creates is
 * obtained through Proxy.getInstance.
 */
package org.zalvetro.stalker.core.common.block;

import java.util.Locale;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;

/**
 * The block an artifact of a group lies in (built by ArtifactSpotManager, one per group).
 */
public class BlockArtifact extends BlockContainer {

    private final ArtifactSpotGroup group;

    public BlockArtifact(ArtifactSpotGroup group) {
        super(Material.field_151579_a);
        this.group = group;
        // Locale.ROOT keeps the lowercased name the same whatever the default locale is.
        this.func_149663_c("artifact_" + group.getRegistryName().toLowerCase(Locale.ROOT));
    }

    public ArtifactSpotGroup getGroup() {
        return group;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            return Proxy.getInstance(TileEntityArtifact.class);
        } catch (Exception e) {
            // Any failure from the proxy is rethrown unchecked, because this override cannot
            // declare checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
