package net.brirodor.util;

import java.util.Arrays;

/**
 * Null-safe hash codes and their combination.
 */
public final class HashTool {
  /**
   * No instances.
   */
  private HashTool() {
  }
  /**
   * Computes the hash code of an object.
   * @param pObject object or null.
   * @return the hash code of the object, 0 for null.
   */
  public static int compute(final Object pObject) {
    return pObject == null ? 0 : pObject.hashCode();
  }
  /**
   * Combines hash codes, so that their order matters.
   * @param pHashCodes hash codes to combine.
   * @return combined hash code.
   */
  public static int combine(final int... pHashCodes) {
    // each step multiplies the hash so far by 31 and adds the next value
    return Arrays.hashCode(pHashCodes);
  }
}
