package net.brirodor.core;

import java.util.regex.Pattern;

import net.brirodor.util.ArgumentTool;

/**
 * Constraint that the whole string value matches a regular expression.
 */
public final class ConstraintStringRegExp extends Constraint {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Message key of a value that does not match.
   */
  private static final String NO_MATCH_KEY = "ConstraintStringRegExp.noMatch";
  /**
   * The regular expression.
   */
  private String mPattern;
  /**
   * The compiled regular expression, compiled again after deserialization.
   */
  private transient Pattern mCompiledPattern;

  /**
   * Creates a constraint whose pattern is set later.
   */
  public ConstraintStringRegExp() {
    super(CoreTypeValueString.class);
  }
  /**
   * Creates a constraint with a pattern.
   * @param pPattern the regular expression.
   */
  public ConstraintStringRegExp(final String pPattern) {
    this();
    setPattern(pPattern);
  }
  /**
   * Sets the pattern.
   * @param pPattern the regular expression.
   * @throws java.util.regex.PatternSyntaxException if it is not a valid
   * regular expression.
   */
  public void setPattern(final String pPattern) {
    mCompiledPattern = Pattern.compile(ArgumentTool.nonNullArgument(pPattern, "pPattern"));
    mPattern = pPattern;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public ConstraintViolationDescription check(final CoreTypeValue pValue, final String pName) {
    if (mCompiledPattern == null) {
      mCompiledPattern = Pattern.compile(mPattern);
    }
    final String lsValue = (String) pValue.getValueObject();
    if (lsValue != null && mCompiledPattern.matcher(lsValue).matches()) {
      return null;
    }
    return new ConstraintViolationDescription(ConstraintStringRegExp.class, NO_MATCH_KEY,
                                              pName, lsValue, mPattern);
  }
  /**
   * {@inheritDoc}
   * @return the pattern.
   */
  @Override
  protected String formatRule() {
    return mPattern;
  }
}
