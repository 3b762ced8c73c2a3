/*
 * Flying entity that ignores damage and syncs two values through its data watcher: a three-way
 * flag in slot 12 and a scale in slot 13.
 */
package org.zalvetro.stalker.anomaly.common.entity;

import net.minecraft.entity.EntityFlying;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityComet extends EntityFlying {

	public EntityComet(final World world) {
		super(world);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_75682_a(12, Byte.valueOf((byte)0));
		field_70180_af.func_75682_a(13, Float.valueOf(1.0f));
	}

	/**
	 * Byte 0, the initial value, reads as null, 1 as true and 2 as false; setState can never bring
	 * the value back to null.
	 */
	public Boolean getState() {
		byte value = field_70180_af.func_75683_a(12);
		return value == 0 ? null : value == 1;
	}

	public void setState(final boolean state) {
		field_70180_af.func_75692_b(12, (byte)(state ? 1 : 2));
	}

	public double getScale() {
		return field_70180_af.func_111145_d(13);
	}

	/**
	 * Stored as a float, so the double loses precision.
	 */
	public void setScale(final double scale) {
		field_70180_af.func_75692_b(13, (float)scale);
	}

	public boolean func_70097_a(final DamageSource damageSource, final float damageValue) {
		return false;
	}

	@Override
	public boolean func_70104_M() {
		return false;
	}

}
