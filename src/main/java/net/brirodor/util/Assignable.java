package net.brirodor.util;

/**
 * An object whose state can be set from another instance of the same class.
 * @param <T> type of the source instance.
 */
public interface Assignable<T> {
  /**
   * Copies the state of the provided instance into this one.
   * @param pSrc source instance.
   */
  void assign(T pSrc);
}
