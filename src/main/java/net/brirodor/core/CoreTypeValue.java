package net.brirodor.core;

import java.io.Serializable;

import net.brirodor.util.Assignable;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;

/**
 * Holder of one value of a core type.
 * <br><br>
 * A new instance holds no value object and is reset; the subclasses define
 * the class of the value object, its initial value and its text form.
 */
public abstract class CoreTypeValue implements Assignable<CoreTypeValue>,
                                               Duplicatable<CoreTypeValue>,
                                               Comparable<CoreTypeValue>,
                                               Serializable,
                                               Cloneable {
  // static settings and constants *********************************************
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Message key of a text that is not of the type.
   */
  private static final String INVALID_VALUE_KEY = "CoreTypeValue.invalidValue";
  // instance members **********************************************************
  /**
   * The value object, null while the value is reset.
   */
  private Object mValueObject;

  // construction **************************************************************
  /**
   * Creates a value that holds no value object.
   */
  protected CoreTypeValue() {
    super();
  }
  // implementation of Duplicatable ********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public CoreTypeValue duplicate() {
    try {
      final CoreTypeValue lCopy = (CoreTypeValue) super.clone();
      lCopy.mValueObject = copyValueObject(mValueObject);
      return lCopy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException("cannot duplicate " + getClass().getName(), e);
    }
  }
  // implementation of Assignable **********************************************
  /**
   * {@inheritDoc}
   * @throws ClassCastException if the source is of another class.
   */
  @Override
  public final void assign(final CoreTypeValue pSrc) {
    if (getClass() != pSrc.getClass()) {
      throw new ClassCastException("cannot assign " + pSrc.getClass() + " to " + getClass());
    }
    mValueObject = copyValueObject(pSrc.mValueObject);
  }
  // value handling ************************************************************
  /**
   * Gets the value object.
   * @return the value object, null if the value is reset.
   */
  public Object getValueObject() {
    return mValueObject;
  }
  /**
   * Sets the value object.
   * @param pValue new value object of the value class, or null to reset.
   * @throws ClassCastException if the object is not of the value class.
   */
  public void setValueObject(final Object pValue) {
    mValueObject = getValueClass().cast(pValue);
  }
  /**
   * Tells whether the value holds no value object.
   * @return true if the value object is null.
   */
  public boolean isReset() {
    return mValueObject == null;
  }
  /**
   * Sets the initial value of the type (false, 0, "" or an empty list).
   */
  public void initValueObject() {
    mValueObject = createInitialValue();
  }
  /**
   * Gets the value object, or the initial value of the type while the value
   * is reset.
   * @return value object, never null.
   */
  protected Object getValueObjectSafe() {
    return mValueObject != null ? mValueObject : createInitialValue();
  }
  /**
   * Tells whether the value is a single object rather than a collection.
   * @return true for all types but the list type.
   */
  public boolean isPrimitive() {
    return true;
  }
  /**
   * Gets the class of the value object.
   * @return class of the value object.
   */
  public abstract Class<?> getValueClass();
  /**
   * Creates the initial value of the type.
   * @return new initial value object.
   */
  protected abstract Object createInitialValue();
  // text form *****************************************************************
  /**
   * Formats the value as text that parseXML reads back.
   * @return text of the value, null if the value is reset.
   */
  public String formatXML() {
    return mValueObject != null ? formatValueObject(mValueObject) : null;
  }
  /**
   * Sets the value from its text.
   * @param pText text of the value.
   * @throws ConstraintViolationException if the text is null or not of the
   * type; the value is then left as it was.
   */
  public void parseXML(final String pText) throws ConstraintViolationException {
    Object lValue;
    try {
      lValue = pText != null ? parseValueObject(pText) : null;
    } catch (IllegalArgumentException e) {
      // NumberFormatException, for example for "abc" or a number out of range
      lValue = null;
    }
    if (lValue == null) {
      final ConstraintViolationDescriptions lDescriptions = new ConstraintViolationDescriptions();
      lDescriptions.add(new ConstraintViolationDescription(CoreTypeValue.class, INVALID_VALUE_KEY,
                                                           pText, getValueClass().getSimpleName()));
      throw new ConstraintViolationException(lDescriptions);
    }
    mValueObject = lValue;
  }
  /**
   * Formats a value object as text.
   * @param pValue value object, not null.
   * @return text of the value object.
   */
  protected String formatValueObject(final Object pValue) {
    return String.valueOf(pValue);
  }
  /**
   * Parses the text of a value object.
   * @param pText text, not null.
   * @return the value object, or null if the text is not of the type.
   * @throws IllegalArgumentException if the text is not of the type.
   */
  protected abstract Object parseValueObject(String pText);
  /**
   * Copies a value object for duplicate and assign.
   * @param pValue value object or null.
   * @return the object itself, as the value objects are immutable.
   */
  protected Object copyValueObject(final Object pValue) {
    return pValue;
  }
  /**
   * Compares two value objects of this type.
   * @param pValue first value object or null.
   * @param pOther second value object or null.
   * @return comparison result, null first.
   */
  @SuppressWarnings("unchecked")
  protected int compareValueObjects(final Object pValue, final Object pOther) {
    return CompareTool.compare((Comparable<Object>) pValue, (Comparable<Object>) pOther);
  }
  // implementation of Comparable **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public final int compareTo(final CoreTypeValue pOther) {
    if (this == pOther) {
      return 0;
    } else if (pOther == null) {
      return 1;   // null sorts first
    } else if (getClass() != pOther.getClass()) {
      return CompareTool.compare(getClass(), pOther.getClass());
    }
    return compareValueObjects(mValueObject, pOther.mValueObject);
  }
  // overridden methods of Object **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(final Object pOther) {
    if (pOther == this) {
      return true;
    } else if (pOther == null || getClass() != pOther.getClass()) {
      return false;
    }
    return EqualTool.equals(mValueObject, ((CoreTypeValue) pOther).mValueObject);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public final int hashCode() {
    return HashTool.combine(getClass().hashCode(), HashTool.compute(mValueObject));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return mValueObject != null ? formatXML() : "null";
  }
}
