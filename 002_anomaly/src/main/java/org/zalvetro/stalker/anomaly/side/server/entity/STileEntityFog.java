/*
 * Fog tile whose harm comes from the fog type read from the block at its position. Each colliding
 * living entity takes that type's damage, and the collision always returns false.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.FogType;

public class STileEntityFog extends STileEntityAnomaly {
    public STileEntityFog() {
        super(Anomaly.FOG);
    }

    public FogType getType() {
        // Resolved from the block on every call, so the fog type follows the block's current
        // subtype.
        return (FogType) anomaly.getSubTypeFromBlock(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        FogType type = getType();
        // A null type, a damage of zero or less, or a non-living entity gets no hit.
        if (type != null && type.getDamage() > 0.0F && entity instanceof EntityLivingBase)
            entity.func_70097_a(DamageSource.field_76377_j, type.getDamage());
        return false;
    }
}
