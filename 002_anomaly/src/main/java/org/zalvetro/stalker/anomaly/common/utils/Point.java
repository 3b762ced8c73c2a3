/*
 * Immutable position with three coordinates, readable through public final fields or getters.
 */
package org.zalvetro.stalker.anomaly.common.utils;

public class Point
{
    public final double x;
    public final double y;
    public final double z;

    public Point(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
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
}
