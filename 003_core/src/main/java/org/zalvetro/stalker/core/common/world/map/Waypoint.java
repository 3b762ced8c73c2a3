/*
 * Waypoint describes one map marker. It holds a unique Identifier, a draw priority, a size, an
 * optional icon, an optional position on the X/Z plane, optional title and description text,
 * optional zoom and distance ranges, and per-Type hide bits. Setters return the waypoint so calls
 * can chain, as in ofUserTarget. getDistanceTo remembers its last query point and result, and
 * setLocation drops that memory so a moved waypoint is measured afresh. DescString carries its own
 * JSON reader and writer, and Identifier is the key that WaypointManager stores waypoints under.
 */
package org.zalvetro.stalker.core.common.world.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

import net.minecraft.util.MathHelper;

import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;
import org.zalvetro.stalker.core.common.util.json.JSONSerializer;
import org.zalvetro.stalker.core.common.world.Location;

public class Waypoint {
    
    /**
     * Priority given to the user target built by ofUserTarget.
     */
    public static final int PRIORITY_TARGET = 999;
    
    /**
     * Each call builds a new Waypoint but reuses the one shared "user:target" Identifier, so
     * registering it in a WaypointManager replaces any earlier user target.
     */
    public static Waypoint ofUserTarget() {
        return new Waypoint(Identifier.ofUserTarget())
                .setIcon("stalker_core:user/target.png")
                .setPriority(PRIORITY_TARGET)
                .setSize(16);
    }
    
    public enum Type {
        MINI, HUGE
    }
    
    private final Identifier identifier;
    private int priority;
    private int size = 16;
    private String icon;
    
    /**
     * Null until a setLocation overload runs, and isLocated and getDistanceTo treat null as having
     * no position.
     */
    private Location loc;
    private Info info;
    
    private ViewRange zoom;
    private ViewRange distance;
    
    // A set bit hides the waypoint for the Type with that ordinal
    private byte visibilities = 0;
    
    public Waypoint(String id) {
        this(new Identifier(id));
    }
    
    public Waypoint(String group, String name) {
        this(new Identifier(group, name));
    }
    
    /**
     * The two other constructors build the Identifier themselves, so a null or empty id, group or
     * name throws there before this check is reached.
     */
    public Waypoint(Identifier identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("Identifier is not defined");
        }
        this.identifier = identifier;
    }
    
    public final Identifier getIdentifier() {
        return identifier;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public Waypoint setPriority(int priority) {
        this.priority = priority;
        return this;
    }
    
    public int getSize() {
        return size;
    }
    
    public Waypoint setSize(int size) {
        this.size = MathHelper.func_76125_a(size, 1, 128);
        return this;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public boolean hasIcon() {
        return icon != null;
    }
    
    public Waypoint setIcon(String icon) {
        // An empty string is stored as null, so hasIcon is false for both null and "".
        this.icon = icon != null && !icon.isEmpty() ? icon : null;
        return this;
    }
    
    public Location getLocation() {
        return loc;
    }
    
    /**
     * Both coordinate overloads put the point at height 0, since getDistanceTo only uses X and Z.
     */
    public Waypoint setLocation(double x, double z) {
        return setLocation(Location.of(x, 0.0, z));
    }
    
    public Waypoint setLocation(double x, double z, float yaw) {
        return setLocation(Location.of(x, 0.0, z, yaw, 0.0f));
    }
    
    public Waypoint setLocation(Location location) {
        // The cache must be cleared here, otherwise getDistanceTo would keep returning the
        // distance to the old position when the same query point comes again.
        cachedDistance = null;
        loc = location;
        return this;
    }
    
    public boolean isLocated() {
        return loc != null;
    }
    
    public Info getInfo() {
        return info;
    }
    
    /**
     * Empty parts are dropped to null, and if nothing is left info becomes null. For example, an
     * empty title with a null desc leaves hasInfo false, while a non-empty title with an empty
     * list keeps the title and stores a null desc.
     */
    public Waypoint setInfo(DescString title, ReadOnlyList<DescString> desc) {
        boolean empty = true;
        if (title != null) {
            if (title.isEmpty()) {
                title = null;
            } else {
                empty = false;
            }
        }
        if (desc != null) {
            if (desc.isEmpty()) {
                desc = null;
            } else {
                empty = false;
            }
        }
        info = empty ? null : new Info(title, desc);
        return this;
    }
    
    public boolean hasInfo() {
        return info != null;
    }
    
    public ViewRange getViewZoom() {
        return zoom;
    }
    
    public boolean hasViewZoom() {
        return zoom != null;
    }
    
    public Waypoint setViewZoom(double min, double max) {
        // The lower bound is raised to 0 and the upper bound to at least the lower bound, so
        // setViewZoom(-2, -5) stores the range 0 to 0.
        min = Math.max(0, min);
        max = Math.max(min, max);
        zoom = new ViewRange(min, max);
        return this;
    }
    
    public ViewRange getViewDistance() {
        return distance;
    }
    
    /**
     * The single-value form means visible from distance 0 up to range, with the same clamping as
     * the two-value form.
     */
    public Waypoint setViewDistance(double range) {
        return setViewDistance(0, range);
    }
    
    public Waypoint setViewDistance(double min, double max) {
        min = Math.max(0, min);
        max = Math.max(min, max);
        distance = new ViewRange(min, max);
        return this;
    }
    
    public boolean hasViewDistance() {
        return distance != null;
    }
    
    private CachedDistance cachedDistance = null;
    
    /**
     * Returns the flat X/Z distance to the point, or -1.0 when no location is set; with a location
     * at (0, 0), a query at (3, 4) gives 5.0. Only the last query point is remembered, so
     * alternating between two points recomputes each time, and a -1.0 result is cached too until
     * setLocation is called.
     */
    public double getDistanceTo(double x, double z) {
        double distance;
        Location location = getLocation();
        if (cachedDistance != null && cachedDistance.equals(x, z)) {
            distance = cachedDistance.getValue();
        } else {
            if (location != null) {
                double dx = x - location.getX();
                double dz = z - location.getZ();
                distance = Math.sqrt(dx * dx + dz * dz);
            } else {
                distance = -1.0;
            }
            cachedDistance = new CachedDistance(x, z, distance);
        }
        return distance;
    }
    
    public byte getVisibilities() {
        return visibilities;
    }
    
    /**
     * True means visible, that is, bit 1 << ordinal is clear. MINI uses bit 1 and HUGE uses bit 2,
     * so the default of 0 shows both, and a value of 2 hides only HUGE.
     */
    public boolean getVisibility(Type type) {
        return ((visibilities & (1 << type.ordinal())) == 0);
    }
    
    public void setVisibilities(byte value) {
        visibilities = value;
    }
    
    /**
     * Passing true clears this Type's bit and false sets it; the bits of other Types are left as
     * they are.
     */
    public void setVisibility(Type type, boolean flag) {
        if (flag) {
            visibilities &= ~(1 << type.ordinal());
        } else {
            visibilities |= (1 << type.ordinal());
        }
    }
    
    @Override
    public int hashCode() {
        return identifier.hashCode();
    }
    
    /**
     * Immutable pair built by setInfo. Either part may be null, but setInfo never builds one with
     * both parts null.
     */
    public static class Info {
        
        private final DescString title;
        private final ReadOnlyList<DescString> desc;
        
        public Info(DescString title, ReadOnlyList<DescString> desc) {
            this.title = title;
            this.desc = desc;
        }
        
        public DescString getTitle() {
            return title;
        }
        
        public boolean hasTitle() {
            return title != null;
        }
        
        public ReadOnlyList<DescString> getDesc() {
            return desc;
        }
        
        public boolean hasDesc() {
            return desc != null;
        }
        
    }
    
    /**
     * One line of description text with an alignment. Instances are immutable, and of maps empty
     * or null text to the shared EMPTY instance, so isEmpty is true only for that instance.
     */
    public static class DescString {
        
        public static final JSONDeserializer<DescString, JsonElement> DESERIALIZER = new JSONDeserializer<DescString, JsonElement>() {
            
            // Accepts either a plain string, read as left-aligned text, or an object with optional
            // "text" and "align" keys. A missing or unknown align falls back to LEFT through of,
            // and missing text yields the empty DescString.
            @Override
            public DescString deserialize(JsonElement section) {
                if (section.isJsonObject()) {
                    JsonObject obj = section.getAsJsonObject();
                    String text = null;
                    Align align = null;
                    int color = -1;
                    if (obj.has("text")) {
                        text = obj.get("text").getAsString();
                    }
                    if (obj.has("align")) {
                        align = Align.from(obj.get("align").getAsString());
                    }
                    return DescString.of(text, align);
                }
                return DescString.of(section.getAsString());
            }
            
        };
        
        public static final JSONSerializer<DescString, JsonElement> SERIALIZER = new JSONSerializer<DescString, JsonElement>() {
            
            @Override
            public JsonElement serialize(DescString desc) {
                if (desc.getAlign() == Align.LEFT) {
                    return new JsonPrimitive(desc.getText());
                }
                JsonObject section = new JsonObject();
                section.add("text", new JsonPrimitive(desc.getText()));
                section.add("align", new JsonPrimitive(desc.getAlign().name().toLowerCase(Locale.ROOT)));
                return section;
            }
            
        };
        
        private static final DescString EMPTY = new DescString("", Align.LEFT);
        
        public enum Align {
            LEFT, RIGHT, CENTER;
            
            /**
             * Matches the constant name ignoring case, so "Center" gives CENTER; it returns null
             * for null or unknown names, which of turns into LEFT.
             */
            public static Align from(String name) {
                for (Align align : values()) {
                    if (align.name().equalsIgnoreCase(name)) {
                        return align;
                    }
                }
                return null;
            }
        }
        
        public static DescString of(String text) {
            return of(text, null);
        }
        
        /**
         * Null or empty text returns the shared EMPTY instance and ignores align; a null align
         * becomes LEFT.
         */
        public static DescString of(String text, Align align) {
            if (text == null || text.isEmpty()) {
                return DescString.empty();
            }
            if (align == null) {
                align = Align.LEFT;
            }
            return new DescString(text, align == null ? Align.LEFT : align);
        }
        
        public static DescString empty() {
            return EMPTY;
        }
        
        private final String text;
        private final Align align;
        
        private DescString(String text, Align align) {
            this.text = text;
            this.align = align;
        }
        
        public boolean isEmpty() {
            return text.isEmpty();
        }
        
        public String getText() {
            return text;
        }
        
        public Align getAlign() {
            return align;
        }
        
    }
    
    /**
     * Closed range, so contains is true at both min and max. Waypoint's setters keep 0 <= min <=
     * max, but this constructor does not check that.
     */
    public static class ViewRange {
        
        private final double min, max;
        
        public ViewRange(double min, double max) {
            this.min = min;
            this.max = max;
        }
        
        public double getMin() {
            return min;
        }
        
        public double getMax() {
            return max;
        }
        
        public boolean contains(double value) {
            return value >= min && value <= max;
        }
        
    }
    
    /**
     * Holds the last query point and the result of getDistanceTo; exact double equality decides
     * whether a later query is a cache hit.
     */
    private static class CachedDistance {
        
        private final double x, z;
        private final double value;
        
        public CachedDistance(double x, double z, double value) {
            this.x = x;
            this.z = z;
            this.value = value;
        }
        
        public double getValue() {
            return value;
        }
        
        public double getX() {
            return x;
        }
        
        public double getZ() {
            return z;
        }
        
        public boolean equals(double x, double z) {
            return this.x == x && this.z == z;
        }
        
    }
    
    /**
     * Key for a waypoint, written as "group:name"; equals compares that combined text.
     */
    public static class Identifier {
        
        private static final String GROUP_USER = "user";
        /**
         * GROUP_USER is a compile-time constant, so it is already usable when this field is built
         * during class initialization.
         */
        private static final Identifier ID_TARGET = ofUser("target");
        
        public static Identifier ofUser(String name) {
            return new Identifier(GROUP_USER, name);
        }
        
        public static Identifier ofUserTarget() {
            return ID_TARGET;
        }
        
        private static String compute(String group, String id) {
            return group + ':' + id;
        }
        
        private final String group, name;
        private final String code;
        
        /**
         * Splits at the first ':' into group and name, so "poi:camp" gives group "poi" and name
         * "camp", while text with no ':', such as "camp", goes to group "default".
         */
        public Identifier(String id) {
            if (id == null || id.isEmpty()) {
                throw new IllegalArgumentException("ID is not defined");
            }
            String group = "default", name = id;
            int separator = id.indexOf(':');
            if (separator >= 0) {
                name = id.substring(separator+1, id.length());
                if (separator > 1) {
                    group = id.substring(0, separator);
                }
            }
            this.group = group;
            this.name = name;
            this.code = compute(group, name);
        }
        
        /**
         * Both parts must be non-empty, and neither is split at ':'.
         */
        public Identifier(String group, String name) {
            if (group == null || group.isEmpty()) {
                throw new IllegalArgumentException("Group is not defined");
            }
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Name is not defined");
            }
            this.group = group;
            this.name = name;
            this.code = compute(group, name);
        }
        
        public String getGroup() {
            return group;
        }
        
        public String getName() {
            return name;
        }
        
        @Override
        public String toString() {
            return code;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Identifier ? toString().equals(obj.toString()) : false);
        }
        
        @Override
        public int hashCode() {
            return 31 * group.hashCode() + name.hashCode();
        }
        
    }
    
}
