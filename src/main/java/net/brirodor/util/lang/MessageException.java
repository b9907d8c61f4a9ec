package net.brirodor.util.lang;

/**
 * Checked exception whose message is given by a message key resolved for
 * the exception's class, or by message arguments.
 */
public class MessageException extends Exception {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID =
      -4735203318459766208L;
  /**
   * Message key, or null.
   */
  private final String mMessageType;
  /**
   * Message arguments, or null.
   */
  private final Object[] mMessageArgs;

  /**
   * Creates exception without message key and arguments.
   */
  public MessageException() {
    this(null, null);
  }
  /**
   * Creates exception with given message key and without message arguments.
   * @param pMessageType message key.
   */
  public MessageException(final String pMessageType) {
    this(pMessageType, null);
  }
  /**
   * Creates exception with given message arguments and without message key.
   * @param pMessageArgs message arguments.
   */
  public MessageException(final Object[] pMessageArgs) {
    this(null, pMessageArgs);
  }
  /**
   * Creates exception with message key and arguments.
   * @param pMessageType message key, or null.
   * @param pMessageArgs message arguments, or null.
   */
  private MessageException(final String pMessageType, final Object[] pMessageArgs) {
    super();
    mMessageType = pMessageType;
    mMessageArgs = pMessageArgs;
  }
  /**
   * Gets the message.
   * @return the key resolved for this exception's class and formatted with
   *         the arguments; without key the arguments joined with ": ";
   *         null without both.
   */
  @Override
  public String getMessage() {
    if (mMessageType != null) {
      return new Message(getClass(), mMessageType, mMessageArgs).format();
    }
    if (mMessageArgs == null) {
      return null;
    }
    final StringBuilder lBuilder = new StringBuilder();
    for (int i = 0; i < mMessageArgs.length; i++) {
      if (i > 0) {
        lBuilder.append(": ");
      }
      lBuilder.append(String.valueOf(mMessageArgs[i]));
    }
    return lBuilder.toString();
  }
}
