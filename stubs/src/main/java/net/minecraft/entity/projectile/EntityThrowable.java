// Stand-in for Minecraft's EntityThrowable: a thrown entity that flies from its thrower's eyes along a heading,
// slows and falls each tick, and reports the first block it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity {
    private EntityLivingBase thrower;

    public EntityThrowable(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World world, EntityLivingBase thrower) {
        this(world);
        this.thrower = thrower;
        // Minecraft moves the start 0.16 sideways and 0.1 down from the eyes; this stub starts
        // exactly at eye height.
        func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v,
                thrower.field_70177_z, thrower.field_70125_A);
        float yaw = field_70177_z / 180.0F * (float) Math.PI;
        float pitch = field_70125_A / 180.0F * (float) Math.PI;
        func_70186_c(-MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch), -MathHelper.func_76126_a(pitch),
                MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch), 1.5F, 1.0F);
    }

    protected void func_70088_a() {
    }

    protected void func_70037_a(NBTTagCompound tag) {
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }

    /** Sets the motion to the direction scaled to the velocity (the inaccuracy is not applied). */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0.0D) {
            func_70016_h(0.0D, 0.0D, 0.0D);
            return;
        }
        func_70016_h(x / length * velocity, y / length * velocity, z / length * velocity);
    }

    protected float func_70185_h() {
        return 0.03F;
    }

    protected abstract void func_70184_a(MovingObjectPosition mop);

    public void func_70071_h_() {
        super.func_70071_h_();
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        // Minecraft also tests entities along the path and uses a drag of 0.8 in water; here only
        // blocks are hit and the drag is always 0.99.
        MovingObjectPosition hit = field_70170_p.func_147447_a(from, to, false, true, false);
        func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
        if (hit != null) {
            func_70184_a(hit);
        }
        func_70016_h(field_70159_w * 0.99D, field_70181_x * 0.99D - func_70185_h(), field_70179_y * 0.99D);
    }
}
