package net.brirodor.core;

/**
 * Core type value holding a short.
 */
public final class CoreTypeValueShort extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no short yet.
   */
  public CoreTypeValueShort() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Short.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Short.valueOf((short) 0);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Short.valueOf(pText);
  }
  /**
   * Sets the short value.
   * @param pValue new value.
   */
  public void setshort(final short pValue) {
    setValueObject(Short.valueOf(pValue));
  }
}
