package net.brirodor.core;

import java.io.Serializable;
import java.util.ArrayList;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.DuplicateTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;

/**
 * The constraints on the values of one CoreTypeValue class.
 */
public final class CoreTypeSpec implements Comparable<CoreTypeSpec>,
                                           Duplicatable<CoreTypeSpec>,
                                           Serializable {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * CoreTypeValue class of the checked values.
   */
  private final Class<?> mValueClass;
  /**
   * The constraints, in the order they were added.
   */
  private ArrayList<Constraint> mConstraints = new ArrayList<Constraint>();

  /**
   * Creates a spec without constraints.
   * @param pValueClass CoreTypeValue class of the checked values.
   */
  public CoreTypeSpec(final Class<?> pValueClass) {
    mValueClass = ArgumentTool.nonNullArgument(pValueClass, "pValueClass");
  }
  /**
   * Adds a constraint.
   * @param pConstraint constraint whose required value class is the value
   * class of this spec or one of its superclasses.
   * @throws IllegalArgumentException if the constraint does not apply to the
   * value class.
   */
  public void addConstraint(final Constraint pConstraint) {
    ArgumentTool.nonNullArgument(pConstraint, "pConstraint");
    ArgumentTool.assertTrue(pConstraint.getRequiredValueClass().isAssignableFrom(mValueClass),
                            pConstraint + " requires " + pConstraint.getRequiredValueClass().getName()
                            + ", not " + mValueClass.getName());
    mConstraints.add(pConstraint);
  }
  /**
   * Checks a value against all constraints.
   * @param pValue value to check.
   * @param pName name of the item holding the value, for the messages.
   * @throws ConstraintViolationException with a description of each broken
   * constraint.
   */
  public void checkValid(final CoreTypeValue pValue, final String pName)
                                   throws ConstraintViolationException {
    final ConstraintViolationDescriptions lDescriptions = new ConstraintViolationDescriptions();
    for (Constraint lConstraint : mConstraints) {
      final ConstraintViolationDescription lDescription = lConstraint.check(pValue, pName);
      if (lDescription != null) {
        lDescriptions.add(lDescription);
      }
    }
    if (lDescriptions.getDescriptionCount() > 0) {
      throw new ConstraintViolationException(lDescriptions);
    }
  }
  // implementation of Duplicatable ********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public CoreTypeSpec duplicate() {
    final CoreTypeSpec lCopy = new CoreTypeSpec(mValueClass);
    lCopy.mConstraints = DuplicateTool.duplicateList(mConstraints);
    return lCopy;
  }
  // implementation of Comparable **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public int compareTo(final CoreTypeSpec pOther) {
    if (this == pOther) {
      return 0;
    } else if (pOther == null) {
      return 1;   // null sorts first
    }
    final int liCmp = CompareTool.compare(mValueClass, pOther.mValueClass);
    return liCmp != 0 ? liCmp : CompareTool.compare(mConstraints, pOther.mConstraints);
  }
  // overridden methods of Object **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(final Object pOther) {
    if (pOther == this) {
      return true;
    } else if (!(pOther instanceof CoreTypeSpec)) {
      return false;
    }
    final CoreTypeSpec lOther = (CoreTypeSpec) pOther;
    return EqualTool.equals(mValueClass, lOther.mValueClass) &&
           EqualTool.equals(mConstraints, lOther.mConstraints);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    return HashTool.combine(HashTool.compute(mValueClass), HashTool.compute(mConstraints));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return mValueClass.getSimpleName() + mConstraints;
  }
}
