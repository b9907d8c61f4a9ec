package net.brirodor.util;

/**
 * Checks of method arguments that throw IllegalArgumentException on failure.
 */
public final class ArgumentTool {
  /**
   * No instances.
   */
  private ArgumentTool() {
  }
  /**
   * Checks that the argument is not null.
   * @param pArgument argument to check.
   * @param <T> type of the argument.
   * @return the argument.
   * @throws IllegalArgumentException if the argument is null.
   */
  public static <T> T nonNullArgument(final T pArgument) {
    return nonNullArgument(pArgument, "argument");
  }
  /**
   * Checks that the named argument is not null.
   * @param pArgument argument to check.
   * @param pName name of the argument for the error message.
   * @param <T> type of the argument.
   * @return the argument.
   * @throws IllegalArgumentException if the argument is null.
   */
  public static <T> T nonNullArgument(final T pArgument, final String pName) {
    if (pArgument == null) {
      throw new IllegalArgumentException(pName + " must not be null");
    }
    return pArgument;
  }
  /**
   * Checks that a condition on the arguments holds.
   * @param pbCondition condition to check.
   * @param pMessage error message if the condition is false.
   * @throws IllegalArgumentException if the condition is false.
   */
  public static void assertTrue(final boolean pbCondition, final String pMessage) {
    if (!pbCondition) {
      throw new IllegalArgumentException(pMessage);
    }
  }
  /**
   * Checks that the named string argument is neither null nor empty after
   * trimming.
   * @param pArgument argument to check.
   * @param pName name of the argument for the error message.
   * @return the argument as given, not trimmed.
   * @throws IllegalArgumentException if the argument is null or empty after
   * trimming.
   */
  public static String nonEmptyWhenTrimmed(final String pArgument, final String pName) {
    if (nonNullArgument(pArgument, pName).trim().length() == 0) {
      throw new IllegalArgumentException(pName + " must not be empty when trimmed");
    }
    return pArgument;
  }
}
