/*
 * Container block that hosts an anomaly: its tile entity class comes from the Anomaly's data, the
 * placed metadata is mapped through the Anomaly, and its light level is read from that tile
 * entity. It has no collision box, and only server-side players with one particular capability
 * flag set can destroy it.
 */
package org.zalvetro.stalker.anomaly.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;

public class BlockAnomaly extends BlockContainer {

	private final Anomaly anomaly;

	public BlockAnomaly(final Anomaly anomaly) {
		super(Material.field_151576_e);
		this.anomaly = anomaly;
	}

	public Anomaly getAnomaly() {
		return anomaly;
	}

	/**
	 * Instantiates the class through its no-argument constructor; if that fails, the stack trace
	 * is printed and null is returned, so no tile entity is attached.
	 */
	public TileEntityAnomaly createNewTileEntity(final World world, final int metadata) {
		TileEntityAnomaly entity = null;
		Class<? extends TileEntityAnomaly> clazz = anomaly.getData().getEntityClass();
		try {
			entity = clazz.newInstance();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * The metadata stored for a newly placed block is whatever the Anomaly maps the requested
	 * metadata to.
	 */
	@Override
	public int func_149660_a(final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, int meta) {
		return anomaly.getIdxFromMetadata(meta);
	}

	@Override
	public boolean canEntityDestroy(final IBlockAccess world, final int x, final int y, final int z, final Entity entity) {
		return entity instanceof EntityPlayerMP && ((EntityPlayerMP)entity).field_71075_bZ.field_75098_d;
	}

	public void setBrightness(final int brightness) {

	}

	@Override
	public boolean func_149686_d() {
		return false;
	}

	@Override
	public boolean func_149662_c() {
		return false;
	}

	public void setRenderType(final int renderType) {

	}

	/**
	 * Returns the calculated light value returned by this block.
	 */
	@Override
	public int getLightValue(final IBlockAccess world, final int x, final int y, final int z) {
		// Another block may occupy this position, so the call is passed to that block; only when
		// the block is this one does the cast in getTileEntity hold.
		Block block = world.func_147439_a(x, y, z);
		if(block != this) return block.getLightValue(world, x, y, z) ;
		TileEntityAnomaly entity = getTileEntity(world, x, y, z);
		// With no tile entity yet, the block gives no light.
		return entity == null ? 0 : entity.getLightLevel();
	}

	/**
	 * The cast throws ClassCastException if the tile entity there is not a TileEntityAnomaly, so
	 * callers check the block first.
	 */
	protected static TileEntityAnomaly getTileEntity(final IBlockAccess world, final int x, final int y, final int z) {
		return (TileEntityAnomaly)world.func_147438_o(x, y, z);
	}

	/**
	 * The block has no collision box.
	 */
	@Override
	public AxisAlignedBB func_149668_a(final World world, final int i, final int j, final int k) {
		return null;
	}

	/**
	 * Both creation entry points go through createNewTileEntity.
	 */
	@Override
	public TileEntity func_149915_a(final World world, final int i) {
		return createNewTileEntity(world, i);
	}

}
