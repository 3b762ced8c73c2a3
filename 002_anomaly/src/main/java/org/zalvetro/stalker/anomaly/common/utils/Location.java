/*
 * Immutable position with a yaw and a pitch, readable through public final fields or getters. The
 * three-argument constructor sets both angles to 0.
 */
package org.zalvetro.stalker.anomaly.common.utils;

public class Location
{
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    public Location(double x, double y, double z)
    {
        this(x, y, z, 0.0f, 0.0f);
    }

    public Location(double x, double y, double z, float yaw, float pitch)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public float getYaw()
    {
        return yaw;
    }

    public float getPitch()
    {
        return pitch;
    }
}
