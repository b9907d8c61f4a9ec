package net.brirodor.core;

/**
 * Core type value holding a byte.
 */
public final class CoreTypeValueByte extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no byte yet.
   */
  public CoreTypeValueByte() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Byte.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Byte.valueOf((byte) 0);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Byte.valueOf(pText);
  }
  /**
   * Sets the byte value.
   * @param pValue new value.
   */
  public void setbyte(final byte pValue) {
    setValueObject(Byte.valueOf(pValue));
  }
}
