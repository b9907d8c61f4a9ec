package net.brirodor.core;

/**
 * Core type value holding a long.
 */
public final class CoreTypeValueLong extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no long yet.
   */
  public CoreTypeValueLong() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Long.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Long.valueOf(0L);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Long.valueOf(pText);
  }
  /**
   * Gets the long value.
   * @return the value.
   * @throws NullPointerException if the value is reset.
   */
  public long getlong() {
    return ((Long) getValueObject()).longValue();
  }
  /**
   * Gets the long value, or the initial value while the value is reset.
   * @return the value.
   */
  public long getlongSafe() {
    return ((Long) getValueObjectSafe()).longValue();
  }
  /**
   * Sets the long value.
   * @param pValue new value.
   */
  public void setlong(final long pValue) {
    setValueObject(Long.valueOf(pValue));
  }
}
