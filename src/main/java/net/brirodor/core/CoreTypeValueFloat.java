package net.brirodor.core;

/**
 * Core type value holding a float.
 */
public final class CoreTypeValueFloat extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no float yet.
   */
  public CoreTypeValueFloat() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Float.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Float.valueOf(0f);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Float.valueOf(pText);
  }
  /**
   * Gets the float value.
   * @return the value.
   * @throws NullPointerException if the value is reset.
   */
  public float getfloat() {
    return ((Float) getValueObject()).floatValue();
  }
  /**
   * Gets the float value, or the initial value while the value is reset.
   * @return the value.
   */
  public float getfloatSafe() {
    return ((Float) getValueObjectSafe()).floatValue();
  }
  /**
   * Sets the float value.
   * @param pValue new value.
   */
  public void setfloat(final float pValue) {
    setValueObject(Float.valueOf(pValue));
  }
}
