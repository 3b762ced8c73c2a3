/*
 * Adds a fixed chance value to the position and angles kept by Location.
 */
package org.zalvetro.stalker.anomaly.common.utils;

public class RandomLocation extends Location
{
    public final double chance;
    
    /**
     * The shorter constructors pass 0 for any yaw or pitch left out.
     */
    public RandomLocation(double x, double y, double z, double chance)
    {
        this(x, y, z, 0.0f, 0.0f, chance);
    }

    public RandomLocation(double x, double y, double z, float yaw, double chance)
    {
        this(x, y, z, yaw, 0.0f, chance);
    }

    public RandomLocation(double x, double y, double z, float yaw, float pitch, double chance)
    {
        super(x, y, z, yaw, pitch);
        
        this.chance = chance;
    }

    public double getChance()
    {
        return chance;
    }

}
