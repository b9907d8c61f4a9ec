package net.brirodor.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A LinkedHashMap that can be handed out as a {@link ReadOnlyMap}.
 * @param <K> key type.
 * @param <V> value type.
 */
public class ShieldableLinkedHashMap<K, V> extends LinkedHashMap<K, V>
                                           implements ReadOnlyMap<K, V> {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = -2658132962312794213L;

  /**
   * Creates an empty map.
   */
  public ShieldableLinkedHashMap() {
    super();
  }
  /**
   * {@inheritDoc}
   * The set is an unmodifiable view, so the map cannot be changed through it.
   */
  @Override
  public Set<K> keySet() {
    return Collections.unmodifiableSet(super.keySet());
  }
}
