package net.brirodor.core;

import java.io.Serializable;

import net.brirodor.util.lang.FixedClassMessageTextResolver;
import net.brirodor.util.lang.GlobalTextResolver;
import net.brirodor.util.lang.Message;

/**
 * Description of one violation: the reporting class, whose bundle holds the
 * default text, the message key and the message arguments.
 */
public final class ConstraintViolationDescription implements Serializable {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Class whose bundle holds the default text of the key.
   */
  private final Class<?> mReportingClass;
  /**
   * Message key.
   */
  private final String mKey;
  /**
   * Message arguments.
   */
  private final Object[] mArgs;

  /**
   * Creates a violation description.
   * @param pReportingClass class whose bundle holds the default text.
   * @param pKey message key.
   * @param pArgs message arguments.
   */
  public ConstraintViolationDescription(final Class<?> pReportingClass, final String pKey,
                                        final Object... pArgs) {
    mReportingClass = pReportingClass;
    mKey = pKey;
    mArgs = pArgs;
  }
  /**
   * Gets the text of the violation, taken from the bundle of the provided
   * class when it has the key, else the default text.
   * @param pClass class whose bundle is searched first.
   * @return the formatted text.
   */
  public String getMessage(final Class<?> pClass) {
    final GlobalTextResolver lResolver = GlobalTextResolver.getInstance();
    lResolver.pushContext(new FixedClassMessageTextResolver(pClass, lResolver.getCurrent()));
    try {
      return format();
    } finally {
      lResolver.popContext();
    }
  }
  /**
   * Gets the text of the violation from the current text resolver.
   * @return the formatted text.
   */
  String format() {
    return new Message(mReportingClass, mKey, mArgs).format();
  }
}
