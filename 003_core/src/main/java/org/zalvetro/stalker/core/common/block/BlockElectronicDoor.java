/*
 * Door block with a tile entity, kept as one static instance that is created on the first register
 * call. The tile entity class is registered from Proxy.getClass, and instances are made by
 * createDoorTileEntity through Proxy.getInstance. getDoorTileEntity reads a door tile entity back
 * from a world position.
 */
package org.zalvetro.stalker.core.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;
import org.zalvetro.stalker.core.common.proxy.Proxy;

/**
 * The two-block door placed by ItemElectronicDoor (it has no item of its own).
 */
public class BlockElectronicDoor extends BlockContainer {

    /**
     * This stays null until register runs, so getInstance returns null before then.
     */
    private static BlockElectronicDoor instance = null;

    public static BlockElectronicDoor getInstance() {
        return instance;
    }

    public static void register() throws Exception {
        // The null check makes a second register call do nothing.
        if (instance == null) {
            GameRegistry.registerBlock(instance = new BlockElectronicDoor(), null, "electronic_door");
            GameRegistry.registerTileEntity(Proxy.getClass(TileEntityElectronicDoor.class), "electronic_door");
        }
    }

    public static TileEntityElectronicDoor getDoorTileEntity(World world, int x, int y, int z) {
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        // Returns null when the position holds no tile entity or one of another type, so callers
        // must check the result.
        return tileEntity instanceof TileEntityElectronicDoor ? (TileEntityElectronicDoor) tileEntity : null;
    }

    public BlockElectronicDoor() {
        super(Material.field_151573_f);
        this.func_149663_c("electronic_door");
    }

    public TileEntityElectronicDoor createDoorTileEntity() {
        try {
            return Proxy.getInstance(TileEntityElectronicDoor.class);
        } catch (Exception e) {
            // The checked exception from Proxy is wrapped so that func_149915_a, which declares
            // none, can call this method.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean func_149742_c(World world, int x, int y, int z) {
        // The y < 255 test short-circuits before either inherited check runs. At y 254, the
        // position above is checked at 255; at y 255, the answer is false at once. Both this
        // position and the one above must pass the inherited check.
        return y < 255 && super.func_149742_c(world, x, y, z) && super.func_149742_c(world, x, y + 1, z);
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
        return createDoorTileEntity();
    }
}
