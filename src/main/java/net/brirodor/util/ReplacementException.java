package net.brirodor.util;

/**
 * Signals that a text replacement cannot be completed, such as an unknown
 * name or an unclosed start marker.
 */
public class ReplacementException extends Exception {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 4412396117528340512L;

  /**
   * Creates the exception with a message.
   * @param pMessage description of the problem.
   */
  public ReplacementException(final String pMessage) {
    super(pMessage);
  }
}
