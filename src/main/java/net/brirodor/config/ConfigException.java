package net.brirodor.config;

import net.brirodor.util.lang.MessageException;

/**
 * Exception that may occur in the management of configuration parameters.
 */
public abstract class ConfigException extends MessageException {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID =
      2436644587931397827L;
  /**
   * Creates exception without message key and arguments.
   */
  public ConfigException() { super(); }
  /**
   * Creates exception with given message key and without message arguments.
   * @param pMessageType message key.
   */
  public ConfigException(final String pMessageType) { super(pMessageType); }
  /**
   * Creates exception with given message arguments.
   * @param pMessageArgs message arguments.
   */
  public ConfigException(final Object[] pMessageArgs) { super(pMessageArgs); }
}
