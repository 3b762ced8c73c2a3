/*
 * An immutable circle in the x/z plane with a centre and a radius. It can test whether a point
 * lies inside and produce a circle between two others.
 */
package org.zalvetro.stalker.core.common.world.map;

/**
 * The playable circle of the world map: a centre and a radius.
 */
public class WorldBounds {

    /**
     * Linear blend of centre and radius. From (0, 0, r 100) to (50, 0, r 200) at progress 0.5
     * gives (25, 0, r 150). Progress is not clamped, so values outside 0 to 1 extrapolate.
     */
    public static WorldBounds interpolate(WorldBounds from, WorldBounds to, double progress) {
        return new WorldBounds(from.x + (to.x - from.x) * progress, from.z + (to.z - from.z) * progress,
                from.radius + (to.radius - from.radius) * progress);
    }

    private final double x;
    private final double z;
    private final double radius;

    public WorldBounds(double x, double z, double radius) {
        this.x = x;
        this.z = z;
        this.radius = radius;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public double getRadius() {
        return radius;
    }

    public boolean contains(double x, double z) {
        double dx = x - this.x;
        double dz = z - this.z;
        // Compares squared distances, so no square root is needed, and points on the edge count as
        // inside. With centre (0, 0) and radius 10, the point (6, 8) gives 36 + 64 = 100 and is
        // inside.
        return dx * dx + dz * dz <= radius * radius;
    }
}
