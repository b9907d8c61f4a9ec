package net.brirodor.core;

/**
 * Core type value holding a boolean.
 */
public final class CoreTypeValueBoolean extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no boolean yet.
   */
  public CoreTypeValueBoolean() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Boolean.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Boolean.FALSE;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return pText.equalsIgnoreCase("true") ? Boolean.TRUE
        : pText.equalsIgnoreCase("false") ? Boolean.FALSE : null;
  }
  /**
   * Gets the boolean value.
   * @return the value.
   * @throws NullPointerException if the value is reset.
   */
  public boolean getboolean() {
    return ((Boolean) getValueObject()).booleanValue();
  }
  /**
   * Gets the boolean value, or the initial value while the value is reset.
   * @return the value.
   */
  public boolean getbooleanSafe() {
    return ((Boolean) getValueObjectSafe()).booleanValue();
  }
  /**
   * Sets the boolean value.
   * @param pValue new value.
   */
  public void setboolean(final boolean pValue) {
    setValueObject(Boolean.valueOf(pValue));
  }
}
