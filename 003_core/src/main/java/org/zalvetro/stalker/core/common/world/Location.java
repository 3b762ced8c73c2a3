/*
 * An immutable position in doubles with a yaw and pitch in floats, created only through the of
 * factories.
 */
package org.zalvetro.stalker.core.common.world;

/**
 * A position with a view direction.
 */
public class Location {

    /**
     * The three-argument form sets yaw and pitch to 0.0.
     */
    public static Location of(double x, double y, double z) {
        return new Location(x, y, z, 0.0f, 0.0f);
    }

    public static Location of(double x, double y, double z, float yaw, float pitch) {
        return new Location(x, y, z, yaw, pitch);
    }

    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    /**
     * Private, so of is the only way to build one. Every field is final, so a Location never
     * changes after creation.
     */
    private Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }
}
