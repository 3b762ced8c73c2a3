/*
 * Defines one storage box block per size Type, with 9, 27 or 54 slots. All three share one tile
 * entity class, which receives the Type through its constructor. A right-click in the server world
 * opens GUI id 0 of the core mod at the block's position. Each Type builds on demand, and then
 * reuses, an InventoryModel with a single "STASH" section of its size.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Locale;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerBasic;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class BlockStorageBox extends BlockContainer {

    public static enum Type {

        SMALL(9),

        MEDIUM(27),

        LARGE(54);

        private final int size;
        /**
         * Built on the first getContainerModel call and kept on the enum constant, so every block
         * of that type shares one model.
         */
        private InventoryModel containerModel;

        private Type(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        public InventoryModel getContainerModel() {
            if (containerModel == null) {
                // For example, LARGE gives the name "storage_large" with a 54-slot STASH section.
                containerModel = InventoryModel.builder(ContainerBasic.INVENTORY)
                        .name("storage_" + name().toLowerCase(Locale.ROOT))
                        .section("STASH", size)
                        .build();
            }
            return containerModel;
        }
    }

    public static void register() throws Exception {
        for (Type type : Type.values()) {
            // Blocks are registered as storage_small, storage_medium and storage_large, each built
            // through the proxy with its Type.
            GameRegistry.registerBlock(Proxy.getInstance(BlockStorageBox.class, new Class[]{Type.class}, new Object[]{type}), "storage_" + type.name().toLowerCase(Locale.ROOT));
        }
        // A single tile entity registration under "storage_box" covers all three sizes.
        GameRegistry.registerTileEntity(Proxy.getClass(TileEntityStorageBox.class), "storage_box");
    }

    private final Type type;

    public BlockStorageBox(Type type) {
        super(Material.field_151573_f);
        this.type = type;
        this.func_149663_c("storage_" + type.name().toLowerCase(Locale.ROOT));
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
        if (!world.field_72995_K) {
            // GUI id 0 is the storage box. The workbench uses 1 and the ender box 2, so these ids
            // must stay distinct.
            player.openGui(StalkerCoreMod.getInstance(), 0, world, x, y, z);
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        try {
            // The tile entity is built through the proxy with this block's Type, tying it to this
            // size.
            return Proxy.getInstance(TileEntityStorageBox.class, new Class[]{Type.class}, new Object[]{type});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
