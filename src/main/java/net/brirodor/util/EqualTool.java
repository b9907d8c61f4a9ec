package net.brirodor.util;

/**
 * Null-safe equality.
 */
public final class EqualTool {
  /**
   * No instances.
   */
  private EqualTool() {
  }
  /**
   * Tests two objects for equality; two nulls are equal.
   * @param p1 first object or null.
   * @param p2 second object or null.
   * @return true if both are null or the first equals the second.
   */
  public static boolean equals(final Object p1, final Object p2) {
    return p1 == null ? p2 == null : p1.equals(p2);
  }
}
