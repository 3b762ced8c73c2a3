package org.zalvetro.stalker.core.common.util.tool.selector;

/** Defines position target for selector tool operations. */
public enum SelectionMode {
  /**
   * SelectionSession maps FIRST to its first field and any other value to the second.
   */
  FIRST,
  SECOND;
}
