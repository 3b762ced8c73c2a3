/*
 * Base for entity-shaped anomalies: a living entity that ignores damage and holds a synced active
 * flag in data-watcher slot 12, starting at 1 (active). Its scale multiplies the default 1×1 size
 * and is saved under the "size" NBT key.
 */
package org.zalvetro.stalker.anomaly.common.entity;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityAnomaly extends EntityLiving {

	/**
	 * Shared by all anomaly entities, including the effect classes in EntityElectro.
	 */
	public static final Random random = new Random();
	private float scale;

	public EntityAnomaly(final World world) {
		super(world);
		setScale(1.0F);
	}

	protected void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_75682_a(12, Byte.valueOf((byte)1));
	}

	public void func_70014_b(final NBTTagCompound nbtTagCompound) {
		super.func_70014_b(nbtTagCompound);
		nbtTagCompound.func_74776_a("size", scale);
	}

	public void func_70037_a(final NBTTagCompound nbtTagCompound) {
		super.func_70037_a(nbtTagCompound);
		// Without the key, the constructor's scale of 1.0 is kept.
		if(nbtTagCompound.func_74764_b("size")) setScale(nbtTagCompound.func_74760_g("size"));
	}

	/**
	 * Resizes at once; e.g. scale 2.5 gives a width and height of 2.5 with the default sizes,
	 * which subclasses may override.
	 */
	protected void setScale(final float scale) {
		this.scale = scale;
		this.func_70105_a(getDefaultWidth() * scale, getDefaultHeight() * scale);
	}

	protected float getDefaultWidth() {
		return 1.0F;
	}

	protected float getDefaultHeight() {
		return 1.0F;
	}

	public boolean func_70104_M() {
		return false;
	}

	/**
	 * Any stored byte other than 1 reads as inactive.
	 */
	public boolean isActive() {
		return field_70180_af.func_75683_a(12) == 1;
	}

	public void setActive(boolean active) {
		field_70180_af.func_75692_b(12, (byte)(active ? 1 : 0));
	}


	/**
	 * The anomaly cannot be damaged.
	 */
	public boolean func_70097_a(final DamageSource damageSource, final float damageValue) {
		return false;
	}

	public float getScale() {
		return scale;
	}

	protected void func_82167_n(final Entity entity) {

	}

	@Override
	public boolean func_70067_L() {
		return false;
	}

	@Override
	public boolean shouldRenderInPass(final int pass) {
		return pass == 1;
	}

}
