/*
 * Immutable settings for one circus node: size, spawn delay and chance, rotation radius, side and
 * speed, and trail length. Each value is exposed both as a public final field and through a
 * getter.
 */
package org.zalvetro.stalker.anomaly.common;

import org.zalvetro.stalker.anomaly.common.utils.RotationSide;

public class CircusNode {

    /**
     * Each default lies inside the MINIMUM_ and MAXIMUM_ ranges below; for example, size 1.0 falls
     * within 0.1 to 5.0, and trail length 6 is under the maximum of 20.
     */
    public static final double DEFAULT_SIZE = 1.0D;
    public static final int DEFAULT_SPAWN_DELAY = 20;
    public static final double DEFAULT_SPAWN_CHANCE = 100.0D;
    public static final double DEFAULT_ROTATION_RADIUS = 5.0D;
    public static final double DEFAULT_ROTATION_SPEED = 0.25D;
    public static final int DEFAULT_TRAIL_LENGTH = 6;

    /**
     * The constructor stores values as given and does not check them against these limits, so any
     * clamping has to happen before construction. Trail length has only a maximum, and spawn delay
     * and chance have no limits here.
     */
    public static final double MINIMUM_SIZE = 0.1D;
    public static final double MINIMUM_ROTATION_RADIUS = 0.1D;
    public static final double MINIMUM_ROTATION_SPEED = 0.01D;

    public static final double MAXIMUM_SIZE = 5.0D;
    public static final double MAXIMUM_ROTATION_RADIUS = 100.0D;
    public static final double MAXIMUM_ROTATION_SPEED = 10.0D;
    public static final int MAXIMUM_TRAIL_LENGTH = 20;

    public final double size;
    public final int spawnDelay;
    public final double spawnChance;

    public final double rotationRadius;
    public final RotationSide rotationSide;
    public final double rotationSpeed;

    public final int trailLength;

    public CircusNode(double size, int spawnDelay, double spawnChance, double rotationRadius, RotationSide rotationSide,
                      double rotationSpeed, int trailLength) {
        this.size = size;
        this.spawnDelay = spawnDelay;
        this.spawnChance = spawnChance;
        this.rotationRadius = rotationRadius;
        this.rotationSide = rotationSide;
        this.rotationSpeed = rotationSpeed;
        this.trailLength = trailLength;
    }

    public double getSize() {
        return size;
    }

    public int getSpawnDelay() {
        return spawnDelay;
    }

    public double getSpawnChance() {
        return spawnChance;
    }

    public double getRotationRadius() {
        return rotationRadius;
    }

    public RotationSide getRotationSide() {
        return rotationSide;
    }

    public double getRotationSpeed() {
        return rotationSpeed;
    }

    public int getTrailLength() {
        return trailLength;
    }
}
