package net.brirodor.util;

/**
 * Character classes of plain ASCII.
 */
public final class ASCIITool {
  /**
   * No instances.
   */
  private ASCIITool() {
  }
  /**
   * Tests for an ASCII letter.
   * @param pChar character to test.
   * @return true for a-z and A-Z.
   */
  public static boolean isLetter(final char pChar) {
    return (pChar >= 'a' && pChar <= 'z') || (pChar >= 'A' && pChar <= 'Z');
  }
  /**
   * Tests for an ASCII letter or digit.
   * @param pChar character to test.
   * @return true for a-z, A-Z and 0-9.
   */
  public static boolean isLetterOrDigit(final char pChar) {
    return isLetter(pChar) || (pChar >= '0' && pChar <= '9');
  }
}
