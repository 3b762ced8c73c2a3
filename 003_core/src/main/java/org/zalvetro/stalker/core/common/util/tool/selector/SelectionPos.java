/*
 * A value type for an integer block position, with equals and hashCode so it can serve as a map
 * key or set member.
 */
package org.zalvetro.stalker.core.common.util.tool.selector;

/** A block position chosen with the selector tool.
 * @see SelectionSession */
public class SelectionPos {
  private final int x;
  private final int y;
  private final int z;

  public SelectionPos(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public int getX() {
    return this.x;
  }

  public int getY() {
    return this.y;
  }

  public int getZ() {
    return this.z;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SelectionPos)) {
      return false;
    }
    SelectionPos pos = (SelectionPos) o;
    // Two positions are equal only when all three coordinates match. An object of another type is
    // never equal.
    return pos.x == this.x && pos.y == this.y && pos.z == this.z;
  }

  @Override
  public int hashCode() {
    // Consistent with equals. For (1, 2, 3): (1*31 + 2)*31 + 3 = 1026. Int overflow wraps without
    // error.
    return (this.x * 31 + this.y) * 31 + this.z;
  }
}
