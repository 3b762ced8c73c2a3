package org.zalvetro.stalker.core.common.world;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;
import org.zalvetro.stalker.core.common.util.json.JSONSerializer;

/**
 * Representation of a certain filling of a three-dimensional space.
 *
 * @see Rect
 * @see Circle
 * @see Cube
 * @see Cylinder
 */
public abstract class Area {
  /**
   * Construct a 2D rectangle area filling.
   *
   * @param minX lower x range value
   * @param minZ lower z range value
   * @param maxX upper x range value
   * @param maxZ upper z range value
   * @return new rectangle instance
   */
  public static Rect rect(double minX, double minZ, double maxX, double maxZ) {
    // Bounds are reordered so min never exceeds max. For example, rect(5, 0, 1, 3) gives minX 1,
    // maxX 5, minZ 0, maxZ 3.
    return new Rect(Math.min(minX, maxX), Math.min(minZ, maxZ), Math.max(minX, maxX),
      Math.max(minZ, maxZ));
  }

  /**
   * Construct a 2D circle area filling.
   *
   * @param x horizontal position
   * @param z depth position
   * @param radius circle radius, floors at 0 below
   * @return new circle instance
   */
  public static Circle circle(double x, double z, double radius) {
    // A negative radius becomes 0, and such a circle contains only its center point.
    return new Circle(x, z, Math.max(0, radius));
  }

  /**
   * Construct a 3D cube area filling.
   *
   * @param minX lower x range value
   * @param minY lower y range value
   * @param minZ lower z range value
   * @param maxX upper x range value
   * @param maxY upper y range value
   * @param maxZ upper z range value
   * @return new cube instance
   */
  public static Cube cube(double minX, double minY, double minZ, double maxX, double maxY,
      double maxZ) {
    // Each axis is reordered as in rect, so cube(4, 9, 0, 1, 2, 6) has y from 2 to 9.
    return new Cube(Math.min(minX, maxX), Math.min(minY, maxY), Math.min(minZ, maxZ),
      Math.max(minX, maxX),  Math.max(minY, maxY), Math.max(minZ, maxZ));
  }

  /**
   * Construct a 3D cylinder area filling.
   *
   * @param x horizontal position
   * @param z depth position
   * @param minY lower y range value
   * @param maxY upper y range value
   * @param radius cylinder radius
   * @return new cylinder instance
   */
  public static Cylinder cylinder(double x, double z, double minY, double maxY, double radius) {
    // Only the y bounds are reordered. The radius is passed on as given.
    return new Cylinder(x, z, Math.min(minY, maxY), Math.max(minY, maxY), radius);
  }

  /**
   * Does filling contain this point?
   *
   * @param x point horizontal position
   * @param y point vertical position
   * @param z point depth position
   * @return contains?
   */
  public abstract boolean contains(double x, double y, double z);

  /**
   * Get 2D rectangular border of this filling.
   *
   * @see #rect(double, double, double, double)
   * @return rectangle border
   */
  public abstract Rect getBounds();

  /**
   * A 2D rectangle filling of a plan.
   */
  public static class Rect extends Area {
    /** Deserializer for 2D rectangle. */
    public static final JSONDeserializer<Rect, JsonObject> DESERIALIZER =
    new JSONDeserializer<Rect, JsonObject>() {
      @Override
      public Rect deserialize(JsonObject s) {
        // This goes through Area.rect, so swapped values in json are normalized. A missing key
        // makes get return null and the read throw NullPointerException.
        return Area.rect(s.get("minX").getAsDouble(), s.get("minZ").getAsDouble(),
          s.get("maxX").getAsDouble(), s.get("maxZ").getAsDouble());
      }
    };
    /** Serializer for 2D rectangle. */
    public static final JSONSerializer<Rect, JsonObject> SERIALIZER =
      new JSONSerializer<Rect, JsonObject>() {
      @Override
      public JsonObject serialize(Rect o) {
        JsonObject s = new JsonObject();
        s.add("minX", new JsonPrimitive(o.getMinX()));
        s.add("minZ", new JsonPrimitive(o.getMinZ()));
        s.add("maxX", new JsonPrimitive(o.getMaxX()));
        s.add("maxZ", new JsonPrimitive(o.getMaxZ()));
        return s;
      }
    };

    private final double minX;
    private final double minZ;
    private final double maxX;
    private final double maxZ;

    /**
     * The constructor is private, and callers use Area.rect, which orders the bounds.
     */
    private Rect(double minX, double minZ, double maxX, double maxZ) {
      this.minX = minX;
      this.minZ = minZ;
      this.maxX = maxX;
      this.maxZ = maxZ;
    }

    /**
     * Get lower x range value.
     *
     * @return lower x range
     */
    public double getMinX() {
      return minX;
    }

    /**
     * Get lower z range value.
     *
     * @return lower z range
     */
    public double getMinZ() {
      return minZ;
    }

    /**
     * Get upper x range value.
     *
     * @return upper x range
     */
    public double getMaxX() {
      return maxX;
    }

    /**
     * Get upper z range value.
     *
     * @return upper z range
     */
    public double getMaxZ() {
      return maxZ;
    }

    /**
     * Get rectangle width value (x axis length).
     *
     * @return rectangle width
     */
    public double getWidth() {
      // Not negative, since every construction path orders minX and maxX.
      return maxX - minX;
    }

    /**
     * Get rectangle length value (z axis length).
     *
     * @return rectangle length
     */
    public double getLength() {
      return maxZ - minZ;
    }

    @Override
    public boolean contains(double x, double y, double z) {
      // Edges are inclusive and y is ignored, so the rectangle extends over all heights.
      return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    @Override
    public Rect getBounds() {
      // Cube inherits this, so a cube's bounds are the cube itself.
      return this;
    }

    /** Is equals with other object? */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Rect) {
        Rect rect = (Rect) obj;
        return minX == rect.minX && minZ == rect.minZ && maxX == rect.maxX && maxZ == rect.maxZ;
      }
      return false;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("Rect[")
          .append("minX=").append(minX).append(", ")
          .append("minZ=").append(minZ).append(", ")
          .append("maxX=").append(maxX).append(", ")
          .append("maxZ=").append(maxZ)
          .append("]")
          .toString();
    }
  }

  /**
   * A 2D circle filling of a plan.
   */
  public static class Circle extends Area {
    /** Deserializer for 2D circle. */
    public static final JSONDeserializer<Circle, JsonObject> DESERIALIZER =
    new JSONDeserializer<Circle, JsonObject>() {
      @Override
      public Circle deserialize(JsonObject s) {
        // This goes through Area.circle, so a negative radius in json is read as 0.
        return Area.circle(s.get("x").getAsDouble(), s.get("z").getAsDouble(),
          s.get("radius").getAsDouble());
      }
    };
    /** Serializer for 2D circle. */
    public static final JSONSerializer<Circle, JsonObject> SERIALIZER =
      new JSONSerializer<Circle, JsonObject>() {
      @Override
      public JsonObject serialize(Circle o) {
        JsonObject s = new JsonObject();
        s.add("x", new JsonPrimitive(o.getX()));
        s.add("z", new JsonPrimitive(o.getZ()));
        s.add("radius", new JsonPrimitive(o.getRadius()));
        return s;
      }
    };

    private final double x;
    private final double z;
    private final double radius;
    private final double sqRadius;

    private Circle(double x, double z, double radius) {
      this.x = x;
      this.z = z;
      this.radius = radius;
      // The squared radius is cached so contains needs no square root. Radius 3 gives 9, and an
      // offset of (2, 2) gives 8, which is inside.
      this.sqRadius = radius * radius;
    }

    /**
     * Get horizontal position.
     *
     * @return horizontal position
     */
    public double getX() {
      return x;
    }

    /**
     * Get depth position.
     *
     * @return depth position
     */
    public double getZ() {
      return z;
    }

    /**
     * Get circle radius.
     *
     * @return circle radius
     */
    public double getRadius() {
      return this.radius;
    }

    @Override
    public boolean contains(double x, double y, double z) {
      double offsetX = this.x - x;
      double offsetZ = this.z - z;
      // Points on the edge count as inside, and y is ignored.
      return (offsetX * offsetX) + (offsetZ * offsetZ) <= this.sqRadius;
    }

    @Override
    public Rect getBounds() {
      // This is the square that encloses the circle. A center of (10, 4) with radius 2 gives x
      // 8..12 and z 2..6.
      return Area.rect(x - radius, z - radius, x + radius, z + radius);
    }

    /** Is equals with other object? */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Circle) {
        Circle circle = (Circle) obj;
        // Doubles are compared exactly, so values that differ only by rounding are not equal.
        return x == circle.x && z == circle.z && radius == circle.radius;
      }
      return false;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("Circle[")
          .append("x=").append(x).append(", ")
          .append("z=").append(z).append(", ")
          .append("radius=").append(radius)
          .append("]")
          .toString();
    }
  }

  /**
   * A 3D cube filling of a space.
   */
  public static class Cube extends Rect {
    /** Deserializer for 3D cube. */
    public static final JSONDeserializer<Cube, JsonObject> DESERIALIZER =
    new JSONDeserializer<Cube, JsonObject>() {
      @Override
      public Cube deserialize(JsonObject s) {
        // This goes through Area.cube, so swapped min and max values are normalized.
        return Area.cube(s.get("minX").getAsDouble(), s.get("minY").getAsDouble(),
          s.get("minZ").getAsDouble(), s.get("maxX").getAsDouble(), s.get("maxY").getAsDouble(),
          s.get("maxZ").getAsDouble());
      }
    };
    /** Serializer for 3D cube. */
    public static final JSONSerializer<Cube, JsonObject> SERIALIZER =
      new JSONSerializer<Cube, JsonObject>() {
      @Override
      public JsonObject serialize(Cube o) {
        JsonObject s = new JsonObject();
        s.add("minX", new JsonPrimitive(o.getMinX()));
        s.add("minY", new JsonPrimitive(o.getMinY()));
        s.add("minZ", new JsonPrimitive(o.getMinZ()));
        s.add("maxX", new JsonPrimitive(o.getMaxX()));
        s.add("maxY", new JsonPrimitive(o.getMaxY()));
        s.add("maxZ", new JsonPrimitive(o.getMaxZ()));
        return s;
      }
    };

    private final double minY;
    private final double maxY;

    /**
     * Only reachable through Area.cube, which orders every axis first.
     */
    private Cube(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
      super(minX, minZ, maxX, maxZ);
      this.minY = minY;
      this.maxY = maxY;
    }

    /**
     * Get lower y range value.
     *
     * @return lower y range
     */
    public double getMinY() {
      return this.minY;
    }

    /**
     * Get upper y range value.
     *
     * @return upper y range
     */
    public double getMaxY() {
      return this.maxY;
    }

    /**
     * Get cube height value (y axis length).
     *
     * @return cube height
     */
    public double getHeight() {
      // Zero when minY equals maxY, and such a cube still contains points at exactly that height.
      return this.maxY - this.minY;
    }

    @Override
    public boolean contains(double x, double y, double z) {
      // The y range is checked first, inclusive, then x and z through Rect.
      return y >= this.minY && y <= this.maxY && super.contains(x, y, z);
    }

    /** Is equals with other object? */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Cube) {
        Cube cube = (Cube) obj;
        return this.getMinX() == cube.getMinX() && this.getMinY() == cube.getMinY()
            && this.getMinZ() == cube.getMinZ() && this.getMaxX() == cube.getMaxX()
            && this.getMaxY() == cube.getMaxY() && this.getMaxZ() == cube.getMaxZ();
      }
      return false;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("Cube[")
          .append("minX=").append(this.getMinX()).append(", ")
          .append("minY=").append(this.getMinY()).append(", ")
          .append("minZ=").append(this.getMinZ()).append(", ")
          .append("maxX=").append(this.getMaxX()).append(", ")
          .append("maxY=").append(this.getMaxY()).append(", ")
          .append("maxZ=").append(this.getMaxZ())
          .append("]")
          .toString();
    }
  }

  /**
   * A 3D cylinder filling of a space.
   */
  public static class Cylinder extends Circle {
    private final double minY;
    private final double maxY;

    /**
     * Only reachable through Area.cylinder, which orders minY and maxY.
     */
    private Cylinder(double x, double z, double minY, double maxY, double radius) {
      super(x, z, radius);
      this.minY = minY;
      this.maxY = maxY;
    }

    /**
     * Get lower y range value.
     *
     * @return lower y range
     */
    public double getMinY() {
      return this.minY;
    }

    /**
     * Get upper y range value.
     *
     * @return upper y range
     */
    public double getMaxY() {
      return this.maxY;
    }

    /**
     * Get cylinder height value (y axis length).
     *
     * @return cylinder height
     */
    public double getHeight() {
      // Not negative, since Area.cylinder orders minY and maxY.
      return this.maxY - this.minY;
    }

    @Override
    public boolean contains(double x, double y, double z) {
      // The inclusive y range is checked first, then the horizontal circle test.
      return y >= this.minY && y <= this.maxY && super.contains(x, y, z);
    }

    /** Is equals with other object? */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Cylinder) {
        Cylinder cylinder = (Cylinder) obj;
        return this.getX() == cylinder.getX() && this.getZ() == cylinder.getZ()
            && this.getMinY() == cylinder.getMinY() && this.getMaxY() == cylinder.getMaxY()
            && this.getRadius() == cylinder.getRadius();
      }
      return false;
    }
  }
}
