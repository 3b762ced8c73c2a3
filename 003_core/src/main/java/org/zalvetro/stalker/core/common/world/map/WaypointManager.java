/*
 * Keeps registered waypoints in a HashMap keyed by their Identifier, so at most one waypoint is
 * held per identifier. Lookups by group and name build an Identifier first, so null or empty parts
 * throw IllegalArgumentException, while a null Identifier or Waypoint gives null or false.
 * Iteration order is that of the HashMap and is not defined.
 */
package org.zalvetro.stalker.core.common.world.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WaypointManager implements Iterable<Waypoint> {
    
    private final HashMap<Waypoint.Identifier, Waypoint> points;
    
    public WaypointManager() {
        this.points = new HashMap<>();
    }
    
    public Waypoint get(String group, String name) {
        return get(new Waypoint.Identifier(group, name));
    }
    
    public Waypoint get(Waypoint.Identifier id) {
        return id == null ? null : this.points.get(id);
    }
    
    public boolean contains(String group, String name) {
        return contains(new Waypoint.Identifier(group, name));
    }
    
    public boolean contains(Waypoint.Identifier id) {
        return id == null ? false : this.points.containsKey(id);
    }
    
    public boolean contains(Waypoint waypoint) {
        return waypoint == null ? false : this.points.containsKey(waypoint.getIdentifier());
    }
    
    public boolean isEmpty() {
        return this.points.isEmpty();
    }
    
    public int size() {
        return this.points.size();
    }
    
    /**
     * Returns a copy, which the caller may change without affecting the manager. The iterator
     * instead walks the live map values and fails fast if the map changes during the loop other
     * than through its own remove.
     */
    public List<Waypoint> asList() {
        return new ArrayList<>(this.points.values());
    }
    
    @Override
    public Iterator<Waypoint> iterator() {
        return this.points.values().iterator();
    }
    
    /**
     * put replaces any entry with the same identifier, so a new instance under an existing id
     * takes the old one's place; the unregister before it only removes an entry mapped to this
     * same instance.
     */
    public Waypoint register(Waypoint waypoint) {
        if (waypoint != null) {
            unregister(waypoint);
            this.points.put(waypoint.getIdentifier(), waypoint);
        }
        return waypoint;
    }
    
    public Waypoint unregister(String group, String name) {
        return unregister(new Waypoint.Identifier(group, name));
    }
    
    public Waypoint unregister(Waypoint.Identifier id) {
        return unregister(get(id));
    }
    
    /**
     * Removes the entry only if the identifier maps to this waypoint under equals, which Waypoint
     * does not override, and returns the removed waypoint or null.
     */
    public Waypoint unregister(Waypoint waypoint) {
        if (waypoint != null) {
            return this.points.remove(waypoint.getIdentifier(), waypoint) ? waypoint : null;
        }
        return null;
    }
    
    public void clear() {
        this.points.clear();
    }
    
}
