package net.brirodor.util.lang;

import java.text.MessageFormat;

/**
 * Message given by a key of a class and optional arguments, resolved
 * through the current resolver of GlobalTextResolver.
 */
public class Message {
  /**
   * Class the key belongs to.
   */
  private final Class mClass;
  /**
   * Message key.
   */
  private final String mKey;
  /**
   * Message arguments, or null or empty for none.
   */
  private final Object[] mArgs;

  /**
   * Creates message.
   * @param pClass class the key belongs to.
   * @param pKey message key.
   * @param pArgs message arguments.
   */
  public Message(final Class pClass, final String pKey, final Object... pArgs) {
    mClass = pClass;
    mKey = pKey;
    mArgs = pArgs;
  }
  /**
   * Formats the message.
   * @return the text of the key, or the key itself if no text is found,
   *         formatted with the arguments if there are any.
   */
  public String format() {
    String lsText = GlobalTextResolver.getInstance().getCurrent().getText(mClass, mKey);
    if (lsText == null) {
      lsText = mKey;
    }
    if (mArgs != null && mArgs.length > 0) {
      lsText = MessageFormat.format(lsText, mArgs);
    }
    return lsText;
  }
}
