package net.brirodor.core;

/**
 * Core type value holding a double.
 */
public final class CoreTypeValueDouble extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no double yet.
   */
  public CoreTypeValueDouble() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return Double.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return Double.valueOf(0d);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return Double.valueOf(pText);
  }
  /**
   * Gets the double value.
   * @return the value.
   * @throws NullPointerException if the value is reset.
   */
  public double getdouble() {
    return ((Double) getValueObject()).doubleValue();
  }
  /**
   * Gets the double value, or the initial value while the value is reset.
   * @return the value.
   */
  public double getdoubleSafe() {
    return ((Double) getValueObjectSafe()).doubleValue();
  }
  /**
   * Sets the double value.
   * @param pValue new value.
   */
  public void setdouble(final double pValue) {
    setValueObject(Double.valueOf(pValue));
  }
}
