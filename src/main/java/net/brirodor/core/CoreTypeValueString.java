package net.brirodor.core;

/**
 * Core type value holding a string.
 */
public final class CoreTypeValueString extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a value that holds no string yet.
   */
  public CoreTypeValueString() {
    super();
  }
  /**
   * Creates a value holding a string.
   * @param pValue the string.
   */
  public CoreTypeValueString(final String pValue) {
    setString(pValue);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return String.class;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return "";
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object parseValueObject(final String pText) {
    return pText;
  }
  /**
   * Gets the string.
   * @return the string, null if the value is reset.
   */
  public String getString() {
    return (String) getValueObject();
  }
  /**
   * Sets the string.
   * @param pValue new string.
   */
  public void setString(final String pValue) {
    setValueObject(pValue);
  }
}
