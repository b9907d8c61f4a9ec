package net.brirodor.core;

/**
 * A value violates its type or constraints.
 */
public class ConstraintViolationException extends Exception {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Descriptions of the violations.
   */
  private final ConstraintViolationDescriptions mDescriptions;

  /**
   * Creates the exception.
   * @param pDescriptions descriptions of the violations, at least one.
   */
  public ConstraintViolationException(final ConstraintViolationDescriptions pDescriptions) {
    super();
    mDescriptions = pDescriptions;
  }
  /**
   * Gets the descriptions of the violations.
   * @return the descriptions.
   */
  public ConstraintViolationDescriptions getDescriptions() {
    return mDescriptions;
  }
  /**
   * Gets the texts of all violations, joined with "; ", resolved through the
   * current resolver of GlobalTextResolver; getLocalizedMessage() gives the
   * same, so a pushed context supplies its own texts.
   * @return the violation texts.
   */
  @Override
  public String getMessage() {
    final StringBuilder lText = new StringBuilder();
    for (int i = 0; i < mDescriptions.getDescriptionCount(); i++) {
      if (i > 0) {
        lText.append("; ");
      }
      lText.append(mDescriptions.getDescription(i).format());
    }
    return lText.toString();
  }
}
