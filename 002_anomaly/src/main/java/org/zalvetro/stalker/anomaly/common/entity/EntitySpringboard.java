/*
 * Anomaly entity that adds nothing to the EntityAnomaly base.
 */
package org.zalvetro.stalker.anomaly.common.entity;

import net.minecraft.world.World;

public class EntitySpringboard extends EntityAnomaly {

	public EntitySpringboard(final World world) {
		super(world);
	}

}
