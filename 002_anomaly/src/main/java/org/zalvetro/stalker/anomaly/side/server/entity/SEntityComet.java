/*
 * Moves a server-side comet along a looping list of points at 0.2 blocks per tick. Each tick it
 * also sets its state from whether its box overlaps a living entity that is not a comet. The
 * hitbox size comes from the Comet it was built with. setRoute places the comet on the first point
 * and resets the index.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.entity.EntityComet;
import org.zalvetro.stalker.anomaly.common.utils.Point;

public abstract class SEntityComet extends EntityComet {

    // blocks a tick along the route
    private static final double SPEED = 0.2D;

    private final Comet comet;
    /**
     * Empty until setRoute is called, so the tick skips movement before then.
     */
    private List<Point> route = new ArrayList<Point>();
    private int pointIndex;

    public SEntityComet(Comet comet, World world) {
        super(world);
        this.comet = comet;
        func_70105_a((float) comet.getWidth(), (float) comet.getHeight());
    }

    public Comet getComet() {
        return comet;
    }

    /** Puts the comet on the first point of its route. */
    public void setRoute(List<Point> route, double scale) {
        this.route = route;
        this.pointIndex = 0;
        // get(0) throws on an empty list, so a route needs at least one point.
        Point start = route.get(0);
        func_70012_b(start.x, start.y, start.z, 0.0F, 0.0F);
        setScale(scale);
        setState(false);
    }

    /** Flies to the next point of the route, from the last back to the first; detonates while it touches a living entity. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (route.isEmpty()) return;
        Point target = route.get(pointIndex);
        double dx = target.x - field_70165_t, dy = target.y - field_70163_u, dz = target.z - field_70161_v;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A target within one step is snapped to exactly, so the comet never overshoots. For
        // example, at 0.15 blocks away it lands on the point and the index advances. The modulo
        // sends it back to point 0 after the last point.
        if (distance <= SPEED) {
            func_70107_b(target.x, target.y, target.z);
            pointIndex = (pointIndex + 1) % route.size();
        } else {
            // Otherwise it steps 0.2 blocks along the unit direction. For a target 3 blocks east,
            // dx/distance is 1, so x grows by 0.2.
            func_70107_b(field_70165_t + dx / distance * SPEED, field_70163_u + dy / distance * SPEED, field_70161_v + dz / distance * SPEED);
        }
        // Recomputed every tick, so the state turns false on the first tick without contact.
        setState(isTouching());
    }

    private boolean isTouching() {
        // Looks at entities whose boxes intersect the comet's box and skips other comets, so two
        // comets crossing do not set each other off.
        for (Object entity : field_70170_p.func_72872_a(EntityLivingBase.class, field_70121_D))
            if (!(entity instanceof EntityComet)) return true;
        return false;
    }
}
