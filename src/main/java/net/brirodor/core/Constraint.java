package net.brirodor.core;

import java.io.Serializable;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;

/**
 * A rule on a core type value.
 * <br><br>
 * It applies to values of its required value class; a value that breaks it
 * is reported as a violation description.
 */
public abstract class Constraint implements Comparable<Constraint>,
                                            Duplicatable<Constraint>,
                                            Serializable,
                                            Cloneable {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Class of the values the constraint applies to.
   */
  private Class<?> mRequiredValueClass;

  /**
   * Creates a constraint.
   * @param pRequiredValueClass class of the values it applies to.
   */
  protected Constraint(final Class<?> pRequiredValueClass) {
    setRequiredValueClass(pRequiredValueClass);
  }
  /**
   * Gets the class of the values the constraint applies to.
   * @return a CoreTypeValue class.
   */
  public Class<?> getRequiredValueClass() {
    return mRequiredValueClass;
  }
  /**
   * Sets the class of the values the constraint applies to.
   * @param pRequiredValueClass a CoreTypeValue class.
   */
  public void setRequiredValueClass(final Class<?> pRequiredValueClass) {
    mRequiredValueClass = ArgumentTool.nonNullArgument(pRequiredValueClass, "pRequiredValueClass");
  }
  /**
   * Checks a value.
   * @param pValue value to check.
   * @param pName name of the item holding the value, for the message.
   * @return description of the violation, or null if the value keeps the rule.
   */
  public abstract ConstraintViolationDescription check(CoreTypeValue pValue, String pName);
  /**
   * Gets the parameters of the rule as text; equals, hashCode, compareTo and
   * toString use it.
   * @return the parameters as text.
   */
  protected abstract String formatRule();
  // implementation of Duplicatable ********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public Constraint duplicate() {
    try {
      // the members are immutable, so a shallow copy is independent
      return (Constraint) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException("cannot duplicate " + getClass().getName(), e);
    }
  }
  // implementation of Comparable **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public final int compareTo(final Constraint pOther) {
    if (this == pOther) {
      return 0;
    } else if (pOther == null) {
      return 1;   // null sorts first
    }
    int liCmp;
    if ((liCmp = CompareTool.compare(getClass(), pOther.getClass())) != 0) {
      return liCmp;
    } else if ((liCmp = CompareTool.compare(mRequiredValueClass, pOther.mRequiredValueClass)) != 0) {
      return liCmp;
    }
    return CompareTool.compare(formatRule(), pOther.formatRule());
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
    final Constraint lOther = (Constraint) pOther;
    return EqualTool.equals(mRequiredValueClass, lOther.mRequiredValueClass) &&
           EqualTool.equals(formatRule(), lOther.formatRule());
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public final int hashCode() {
    return HashTool.combine(getClass().hashCode(),
                            HashTool.compute(mRequiredValueClass),
                            HashTool.compute(formatRule()));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + formatRule() + ")";
  }
}
