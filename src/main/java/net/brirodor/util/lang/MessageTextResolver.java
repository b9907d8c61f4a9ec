package net.brirodor.util.lang;

/**
 * Source of message texts for keys of a class.
 */
public interface MessageTextResolver {
  /**
   * Gets the text of a message key for a class.
   * @param pClass class the key belongs to.
   * @param pKey message key.
   * @return the text, or null if this resolver has none for the key.
   */
  String getText(Class pClass, String pKey);
}
