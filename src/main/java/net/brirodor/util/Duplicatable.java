package net.brirodor.util;

/**
 * An object that can create an independent copy of itself.
 * @param <T> type of the copy.
 */
public interface Duplicatable<T> {
  /**
   * Creates an independent copy that is equal to this instance.
   * @return the copy.
   */
  T duplicate();
}
