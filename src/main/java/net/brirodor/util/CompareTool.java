package net.brirodor.util;

import java.util.List;

/**
 * Null-safe comparisons, with null sorting first.
 */
public final class CompareTool {
  /**
   * No instances.
   */
  private CompareTool() {
  }
  /**
   * Compares two comparable objects.
   * @param p1 first object or null.
   * @param p2 second object or null.
   * @param <T> type of the objects.
   * @return negative, zero or positive as the first is less than, equal to or
   * greater than the second.
   */
  public static <T extends Comparable<? super T>> int compare(final T p1, final T p2) {
    if (p1 == p2) {
      return 0;
    } else if (p1 == null) {
      return -1;
    } else if (p2 == null) {
      return 1;
    }
    return p1.compareTo(p2);
  }
  /**
   * Compares two booleans, false before true.
   * @param pb1 first value.
   * @param pb2 second value.
   * @return negative, zero or positive as the first is less than, equal to or
   * greater than the second.
   */
  public static int compare(final boolean pb1, final boolean pb2) {
    return pb1 == pb2 ? 0 : (pb1 ? 1 : -1);
  }
  /**
   * Compares two lists element by element, then by length.
   * @param p1 first list or null.
   * @param p2 second list or null.
   * @param <T> type of the elements.
   * @return negative, zero or positive as the first is less than, equal to or
   * greater than the second.
   */
  public static <T extends Comparable<? super T>> int compare(final List<T> p1, final List<T> p2) {
    if (p1 == p2) {
      return 0;
    } else if (p1 == null) {
      return -1;
    } else if (p2 == null) {
      return 1;
    }
    final int liCommonSize = Math.min(p1.size(), p2.size());
    for (int i = 0; i < liCommonSize; i++) {
      final int liCmp = compare(p1.get(i), p2.get(i));
      if (liCmp != 0) {
        return liCmp;
      }
    }
    return p1.size() - p2.size();
  }
  /**
   * Compares two classes by name.
   * @param p1 first class or null.
   * @param p2 second class or null.
   * @return negative, zero or positive as the first is less than, equal to or
   * greater than the second.
   */
  public static int compare(final Class<?> p1, final Class<?> p2) {
    return compare(p1 == null ? null : p1.getName(), p2 == null ? null : p2.getName());
  }
}
