/*
 * Springboard tile: a living entity or bolt touching it in the DEFAULT state switches it straight
 * to DETONATE, and the collision returns whether that happened.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;

public class STileEntitySpringboard extends STileEntityAnomaly {
    public STileEntitySpringboard() {
        super(Anomaly.SPRINGBOARD);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        return trigger(entity, AnomalyState.DEFAULT, AnomalyState.DETONATE);
    }
}
