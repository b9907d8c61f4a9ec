package net.brirodor.util;

/**
 * An object that can be set back to its initial state.
 */
public interface Resettable {
  /**
   * Sets the object back to its initial state.
   */
  void reset();
  /**
   * Tells whether the object is in its initial state.
   * @return true if the object is in its initial state.
   */
  boolean isReset();
}
