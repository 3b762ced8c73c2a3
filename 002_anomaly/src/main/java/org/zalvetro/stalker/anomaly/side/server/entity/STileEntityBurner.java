/*
 * Burner tile: a living entity or bolt touching it in the DEFAULT state switches it to ACTIVE, and
 * the collision returns whether that happened.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;

public class STileEntityBurner extends STileEntityAnomaly {
    public STileEntityBurner() {
        super(Anomaly.BURNER);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        return trigger(entity, AnomalyState.DEFAULT, AnomalyState.ACTIVE);
    }
}
