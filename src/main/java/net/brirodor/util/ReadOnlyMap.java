package net.brirodor.util;

import java.util.Set;

/**
 * Read-only view of a map.
 * @param <K> key type.
 * @param <V> value type.
 */
public interface ReadOnlyMap<K, V> {
  /**
   * Gets the value of a key.
   * @param pKey key.
   * @return the value, or null if the key is not held.
   */
  V get(Object pKey);
  /**
   * Tells whether a key is held.
   * @param pKey key.
   * @return true if the key is held.
   */
  boolean containsKey(Object pKey);
  /**
   * Gets the number of entries.
   * @return the number of entries.
   */
  int size();
  /**
   * Gets the keys, which cannot be changed through this set.
   * @return the keys.
   */
  Set<K> keySet();
}
