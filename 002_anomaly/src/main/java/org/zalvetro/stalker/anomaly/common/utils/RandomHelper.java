/*
 * Random helpers built on one shared static Random.
 */
package org.zalvetro.stalker.anomaly.common.utils;

import java.util.Random;

public class RandomHelper
{
    public static final Random random = new Random();

    /**
     * Interpolates with t in [0, 1): min 2, max 4 and t 0.25 give 2.5.
     */
    public static double randomRange(double min, double max)
    {
        double t = random.nextDouble();
        
        return (1 - t) * min + t * max;
    }
    
    public static boolean randomChance(double chance)
    {
        return chance >= random.nextDouble();
    }
    
    public static double randomAngle()
    {
        return random.nextDouble() * 360.0;
    }
    
    public static double randomPositiveOrNegative(double value)
    {
        return random.nextDouble() <= 0.5 ? value : -value;
    }
    
    /**
     * Raises the chance linearly toward 1 as attempts grow: 0.2 with 2 of 4 attempts gives 0.6. At
     * or past maxAttempts it returns true, so a zero maxAttempts with nonnegative attempts returns
     * true.
     */
    public static boolean pseudoChance(double defChance, int attempts, int maxAttempts)
    {
        if (attempts >= maxAttempts)
        {
            return true;
        }
        
        return randomChance(defChance + ((1.0 - defChance) * ((double)attempts / (double)maxAttempts)));
    }
}
