/*
 * Defines one lock block per Type, each tied to its own tile entity class. register() walks the
 * enum and registers the block and its tile entity under the same "lock_" key. A right-click in
 * the server world is forwarded to the tile entity's onInteract. The click is reported as handled
 * on both sides. The four sound locations sit in the stalker_core domain.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Locale;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicLock;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockElectronicLock extends BlockContainer {

    public static final ResourceLocation SOUND_BUTTON = new ResourceLocation("stalker_core", "lock.button");
    public static final ResourceLocation SOUND_FAILURE = new ResourceLocation("stalker_core", "lock.failure");
    public static final ResourceLocation SOUND_INFO = new ResourceLocation("stalker_core", "lock.info");
    public static final ResourceLocation SOUND_SUCCESS = new ResourceLocation("stalker_core", "lock.success");

    /**
     * Each constant names the tile entity class that blocks of that type create.
     */
    public static enum Type {

        CARD(TileEntityCardLock.class),

        COMBINATION(TileEntityCombinationLock.class);

        private final Class<? extends TileEntityElectronicLock> tileEntity;

        private Type(Class<? extends TileEntityElectronicLock> tileEntity) {
            this.tileEntity = tileEntity;
        }
    }

    public static void register() throws Exception {
        for (Type type : Type.values()) {
            // Each block is built through the proxy with its Type as the constructor argument.
            // Block and tile entity share a key, e.g. "lock_card" for CARD.
            GameRegistry.registerBlock(Proxy.getInstance(BlockElectronicLock.class, new Class[]{Type.class}, new Object[]{type}), "lock_" + type.name().toLowerCase(Locale.ROOT));
            // Unlike the box blocks, this registers one tile entity class per type, since the two
            // types use different classes.
            GameRegistry.registerTileEntity(Proxy.getClass(type.tileEntity), "lock_" + type.name().toLowerCase(Locale.ROOT));
        }
    }

    private final Type type;

    public BlockElectronicLock(Type type) {
        super(Material.field_151573_f);
        this.type = type;
        this.func_149663_c("lock_" + type.name().toLowerCase(Locale.ROOT));
    }

    public Type getType() {
        return type;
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
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // Only the server world runs the lock logic; on the client the click just returns true.
        if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_147438_o(x, y, z);
            // If the tile entity at the position is missing or of another kind, the click does
            // nothing.
            if (tileEntity instanceof TileEntityElectronicLock) {
                ((TileEntityElectronicLock) tileEntity).onInteract(player);
            }
        }
        // True is returned on both sides even when no lock tile entity was found, so the click
        // counts as consumed.
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            // Creates the tile entity class that belongs to this block's type.
            return Proxy.getInstance(type.tileEntity);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
