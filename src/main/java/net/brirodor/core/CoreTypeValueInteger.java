package net.brirodor.core;

/**
 * Core type value holding an int.
 */
public final class CoreTypeValueInteger extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no int yet.
   */
  public CoreTypeValueInteger() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Integer.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Integer.valueOf(0);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Integer.valueOf(pText);
  }
  /**
   * Gets the int value.
   * @return the value.
   * @throws NullPointerException if the value is reset.
   */
  public int getint() {
    return ((Integer) getValueObject()).intValue();
  }
  /**
   * Gets the int value, or the initial value while the value is reset.
   * @return the value.
   */
  public int getintSafe() {
    return ((Integer) getValueObjectSafe()).intValue();
  }
  /**
   * Sets the int value.
   * @param pValue new value.
   */
  public void setint(final int pValue) {
    setValueObject(Integer.valueOf(pValue));
  }
}
