package net.brirodor.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ordered list of violation descriptions.
 */
public final class ConstraintViolationDescriptions implements Serializable {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The descriptions.
   */
  private final ArrayList<ConstraintViolationDescription> mDescriptions =
      new ArrayList<ConstraintViolationDescription>();

  /**
   * Appends a description.
   * @param pDescription description to append.
   */
  public void add(final ConstraintViolationDescription pDescription) {
    mDescriptions.add(pDescription);
  }
  /**
   * Gets the number of descriptions.
   * @return number of descriptions.
   */
  public int getDescriptionCount() {
    return mDescriptions.size();
  }
  /**
   * Gets a description.
   * @param pIndex index from 0 to getDescriptionCount() - 1.
   * @return the description.
   */
  public ConstraintViolationDescription getDescription(final int pIndex) {
    return mDescriptions.get(pIndex);
  }
}
