package net.brirodor.util;

import java.util.NoSuchElementException;

/**
 * Splits a text at any of a set of delimiter characters. Unlike
 * java.util.StringTokenizer it returns empty tokens too, so "a,,b" gives
 * "a", "" and "b", and "a," gives "a" and "".
 */
public class StringTokenizer {
  /**
   * Text to be split.
   */
  private final String mText;
  /**
   * Delimiter characters.
   */
  private final String mDelimiters;
  /**
   * Start index of the next token; beyond the text length when none is left.
   */
  private int mPosition;

  /**
   * Creates a tokenizer.
   * @param pText text to be split.
   * @param pDelimiters each character of it is a delimiter.
   */
  public StringTokenizer(final String pText, final String pDelimiters) {
    mText = pText;
    mDelimiters = pDelimiters;
    mPosition = 0;
  }
  /**
   * Tells whether another token is left.
   * @return true if another token is left.
   */
  public boolean hasMoreTokens() {
    return mPosition <= mText.length();
  }
  /**
   * Returns the next token, which may be empty.
   * @return the next token.
   * @throws NoSuchElementException if no token is left.
   */
  public String nextToken() {
    if (!hasMoreTokens()) {
      throw new NoSuchElementException("no more tokens");
    }
    int liEnd = mPosition;
    while (liEnd < mText.length() && mDelimiters.indexOf(mText.charAt(liEnd)) < 0) {
      liEnd++;
    }
    final String lsToken = mText.substring(mPosition, liEnd);
    mPosition = liEnd + 1;
    return lsToken;
  }
}
