/*
 * Shared base for swirling anomalies. Subclasses set speed, radius, height and collideRadius on
 * each update, and this class turns them into scaled geometry, a bounding box and a pull on nearby
 * entities. In DEFAULT it only removes EntityBolt entities that come within reach. In other states
 * it moves one client entity along a shrinking, rotating orbit around the centre and splashes dead
 * living entities.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.side.client.data.CVortexBasedData;
import org.zalvetro.stalker.anomaly.side.client.effect.BloodSplashEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.VortexEffect;

public abstract class CTileEntityVortexBased extends CTileEntityAnomaly implements VortexEffect.IVortexSource {
    /**
     * Swirl parameters in unscaled units, set by subclasses; the getters below multiply radius and
     * collideRadius by getScale().
     */
    protected double speed = 0.0;
    protected double radius = 0.0;
    protected double height = 0.0;
    protected double strength = 0.0;
    protected double collideRadius = 0.0;

    public CTileEntityVortexBased(Anomaly anomaly) {
        super(anomaly);
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {

    }

    @Override
    public AxisAlignedBB getBoundingBox() {
        if (getState() == AnomalyState.DETONATE) {
            // Half-side of the detonation box is getCollideRadius() * 1.5 * getScale(), e.g. 5.5 *
            // 1.5 = 8.25 for a vortex at scale 1.
            final double collideRadius = getCollideRadius() * 1.5 * getScale();
            final double x = getCenterX(), y = getCenterY(), z = getCenterZ();
            return AxisAlignedBB.func_72330_a(x - collideRadius, y - collideRadius, z - collideRadius, x + collideRadius, y + collideRadius, z + collideRadius);
        }
        return super.getBoundingBox();
    }

    @Override
    protected boolean isCollidable() {
        return getState() != AnomalyState.INACTIVE;
    }

    /**
     * One scratch vector shared by all instances and overwritten on every pull, so its contents
     * only hold within a single call.
     */
    protected final static Vec3 TMP_VEC = Vec3.func_72443_a(0,0,0);

    @Override
    public boolean collideWithEntity(Entity entity) {
        if (getState() == AnomalyState.DEFAULT) {
            if (entity instanceof EntityBolt) {
                final double x = entity.field_70165_t - getCenterX();
                final double z = entity.field_70161_v - getCenterZ();
                final double y = entity.field_70163_u - getCenterY();

                // A bolt is removed and marked with a hit effect once it is within 1.7 times the
                // scaled radius of the centre.
                if (Math.sqrt(x * x + z * z + y * y) <= getRadius() * 1.7) {
                    entity.func_70106_y();
                    CVortexBasedData.spawnHit(field_145850_b, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, getScale());
                }
            }
        } else {
            // The pull applies only to the entity held in Minecraft.func_71410_x().field_71439_g,
            // and only while both flag checks pass.
            if (entity == Minecraft.func_71410_x().field_71439_g && !Minecraft.func_71410_x().field_71439_g.field_71075_bZ.field_75098_d && entity.func_70089_S()) {
                final double x = entity.field_70165_t - getCenterX();
                final double z = entity.field_70161_v - getCenterZ();
                // The vertical offset is measured from a point field_70131_O * 0.6 below the
                // entity's y coordinate, not from the entity's y coordinate itself.
                final double y = (entity.field_70163_u - entity.field_70131_O * 0.6) - getCenterY();

                final double distance = Math.sqrt(x*x + z*z + y*y);
                final double collideRadius = getCollideRadius();
                if (distance <= collideRadius) {
                    final double minRadius = getRadius() * 0.65;

                    // Full strength inside 0.65 of the radius, falling linearly to zero at
                    // collideRadius. For radius 0.75 and collideRadius 5.5 at scale 1, an entity 3
                    // blocks out gets 1 - 2.5125/5.0125, about 0.5.
                    final double strength = distance < minRadius ? 1.0 : 1.0 - ((distance - minRadius) / (collideRadius - minRadius));
                    // The offset is shrunk by up to 3.75% per update, so the target point lies
                    // slightly closer to the centre.
                    final double offsetXZ = 1.0 - strength * 0.0375;

                    TMP_VEC.field_72450_a = x * offsetXZ;
                    TMP_VEC.field_72449_c = z * offsetXZ;
                    TMP_VEC.field_72448_b = y * offsetXZ;

                    // Rotates the shrunken offset by speed*strength converted by
                    // Matrix3D.getRadians. With the example above that is 12.5*0.5 = 6.25.
                    TMP_VEC.func_72442_b((float) Matrix3D.getRadians(getSpeed() * strength));

                    // The applied motion is the step from the current offset to the rotated,
                    // shrunken one.
                    double motionY = TMP_VEC.field_72448_b - y;

                    // A significant vertical pull replaces the existing vertical motion only when
                    // it is stronger in the same direction. A tiny one keeps the existing value
                    // and adds 0.0784 while field_70122_E is false.
                    if (Math.abs(motionY) > 0.02) {
                        if (motionY > 0.0) {
                            motionY = Math.max(motionY, entity.field_70181_x);
                        } else if (motionY < 0.0) {
                            motionY = Math.min(motionY, entity.field_70181_x);
                        }
                    } else {
                        motionY = entity.field_70181_x;
                        if (!entity.field_70122_E) {
                            motionY += 0.0784;
                        }
                    }

                    entity.func_70016_h(TMP_VEC.field_72450_a - x, motionY, TMP_VEC.field_72449_c - z);
                }
            }

            // Any living entity failing func_70089_S is removed and blown apart with a blood
            // splash, so this only runs outside DEFAULT.
            if (entity instanceof EntityLivingBase && !entity.func_70089_S()) {
                entity.func_70106_y();
                BloodSplashEffect.blowEntity(entity, 1.0);
            }
        }
        // Always returns false, even after moving or removing the entity.
        return false;
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public double getStrength() {
        return strength;
    }

    public double getCollideRadius() {
        return collideRadius * getScale();
    }

    @Override
    public double getRadius() {
        return radius * getScale();
    }

    @Override
    public double getCenterX() {
        return field_145851_c + 0.5;
    }

    @Override
    public double getCenterY() {
        // The centre sits height*scale above the block, so changes to height move the pull centre
        // and the collision box.
        return field_145848_d + height * getScale();
    }

    @Override
    public double getCenterZ() {
        return field_145849_e + 0.5;
    }

    public double getExplosionPower() {
        return 1;
    }
}
