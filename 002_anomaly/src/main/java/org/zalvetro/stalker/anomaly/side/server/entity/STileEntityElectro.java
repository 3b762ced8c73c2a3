/*
 * Electro tile: a living entity or bolt touching it in the ACTIVE state switches it to DETONATE,
 * and the collision returns whether that happened.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;

public class STileEntityElectro extends STileEntityAnomaly {
    public STileEntityElectro() {
        super(Anomaly.ELECTRO);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        return trigger(entity, AnomalyState.ACTIVE, AnomalyState.DETONATE);
    }
}
