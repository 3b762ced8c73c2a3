package org.zalvetro.stalker.core.common.util.tool.selector;

/** Storage for selection positions. Represents a selection session.
 * @see SelectionPos
 * @see SelectionMode */
public class SelectionSession {
  private SelectionPos first;
  private SelectionPos second;

  /** Is equals two selection positions? */
  private static boolean isEquals(SelectionPos a, SelectionPos b) {
    // Two nulls are equal here, but a null and a position are not.
    return (a != null) ? a.equals(b) : b == null;
  }

  /** Does selection session contain both positions? */
  public boolean both() {
    return this.has(SelectionMode.FIRST) && this.has(SelectionMode.SECOND);
  }

  /**
   * Is this selection session empty?
   *
   * @return is empty?
   */
  public boolean empty() {
    return !this.has(SelectionMode.FIRST) && !this.has(SelectionMode.SECOND);
  }

  /**
   * Does selection session contain position?
   *
   * @return contains position?
   */
  public boolean has(SelectionMode mode) {
    return mode != null && this.get(mode) != null;
  }

  /**
   * Gets selection position.
   *
   * @param mode target position identificator in selection session
   * @return selection position
   */
  public SelectionPos get(SelectionMode mode) {
    // A null mode yields null instead of failing.
    return mode == null ? null : (mode == SelectionMode.FIRST ? this.first : this.second);
  }

  /**
   * Add selection position to this current session.
   *
   * @return set position?
   */
  public boolean set(SelectionMode mode, SelectionPos pos) {
    // A null mode or an unchanged position returns false, so true means the stored value really
    // changed. A null position clears that slot.
    if (mode != null && !isEquals(this.get(mode), pos)) {
      if (mode == SelectionMode.FIRST) {
        this.first = pos;
      } else {
        this.second = pos;
      }
      return true;
    }
    return false;
  }
}
