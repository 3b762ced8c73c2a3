package org.zalvetro.stalker.anomaly.common.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityBolt extends EntityThrowable {

	public EntityBolt(final World world) {
		super(world);
	}

	public EntityBolt(final World world, final EntityLivingBase thrower, final float velocity) {
		super(world, thrower);
		// Keeps the direction the parent constructor set and rescales the speed to 0.35 + 0.75 *
		// velocity. Velocity 1 gives 1.1, with inaccuracy 1.0.
		this.func_70186_c(field_70159_w, field_70181_x, field_70179_y, 0.35f + velocity * 0.75F, 1.0f);
	}

	public void func_70015_d(final int seconds) {

	}

	/**
	 * Gets the amount of gravity to apply to the thrown entity with each tick.
	 */
	protected float func_70185_h() {
		// Gravity applied per tick.
		return 0.05F;
	}

	/**
	 * Called when this EntityThrowable hits a block or entity.
	 */
	protected void func_70184_a(final MovingObjectPosition mop) {

	}

}
