/*
 * A mutable 3D vector with in-place scaling and rotation about each axis. The rotation angles are
 * radians, which getRadians converts from degrees.
 */
package org.zalvetro.stalker.anomaly.common.utils;

import net.minecraft.util.MathHelper;

public class Vector3D
{   
    public static float getRadians(float degrees)
    {
        return (degrees * 3.1415927F / 180.0F);
    }

    public double x;
    public double y;
    public double z;

    public Vector3D()
    {
        this(0, 0, 0);
    }
    
    
    public Vector3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public void setComponents(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public void multiply(double value)
    {
        this.x *= value;
        this.y *= value;
        this.z *= value;
    }

    /**
     * MathHelper's cos and sin return float, so results carry float precision; for angle pi/2, (0,
     * 1, 0) becomes about (0, 0, -1).
     */
    public void rotateAroundX(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);

        double newY = this.y * cos + this.z * sin;
        double newZ = this.z * cos - this.y * sin;

        this.y = newY;
        this.z = newZ;
    }

    /**
     * For angle pi/2, (1, 0, 0) becomes about (0, 0, -1).
     */
    public void rotateAroundY(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);

        double newX = this.x * cos + this.z * sin;
        double newZ = this.z * cos - this.x * sin;

        this.x = newX;
        this.z = newZ;
    }

    /**
     * For angle pi/2, (1, 0, 0) becomes about (0, -1, 0).
     */
    public void rotateAroundZ(float angle)
    {
        float cos = MathHelper.func_76134_b(angle);
        float sin = MathHelper.func_76126_a(angle);

        double newX = this.x * cos + this.y * sin;
        double newY = this.y * cos - this.x * sin;

        this.x = newX;
        this.y = newY;
    }

    /**
     * Returns a new vector with the same components, so changing one leaves the other alone.
     */
    @Override
    public Vector3D clone()
    {
        return new Vector3D(this.x, this.y, this.z);
    }
}
