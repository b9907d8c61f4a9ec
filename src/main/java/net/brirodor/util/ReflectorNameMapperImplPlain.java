package net.brirodor.util;

/**
 * Maps names by underscores and letter case alone: "RED_ALERT2" and
 * "redAlert2" map to each other.
 */
public class ReflectorNameMapperImplPlain implements ReflectorNameMapper {
  /**
   * Creates a mapper.
   */
  public ReflectorNameMapperImplPlain() {
    super();
  }
  /**
   * {@inheritDoc}
   * Each upper case letter after the first character starts a new word; a
   * name without lower case letters is only upper-cased.
   */
  @Override
  public String mapToConstantName(final String pName) {
    if (pName == null) {
      return null;
    }
    boolean lbCamelCase = false;
    for (int i = 0; i < pName.length(); i++) {
      lbCamelCase |= Character.isLowerCase(pName.charAt(i));
    }
    final StringBuilder lBuilder = new StringBuilder();
    for (int i = 0; i < pName.length(); i++) {
      final char lChar = pName.charAt(i);
      if (lbCamelCase && i > 0 && Character.isUpperCase(lChar) && pName.charAt(i - 1) != '_') {
        lBuilder.append('_');
      }
      lBuilder.append(Character.toUpperCase(lChar));
    }
    return lBuilder.toString();
  }
  /**
   * {@inheritDoc}
   * Each word after an underscore starts upper case, all other letters are
   * lower case, and the underscores are dropped.
   */
  @Override
  public String mapToCamelCase(final String pConstantName, final boolean pbLowerFirst) {
    if (pConstantName == null) {
      return null;
    }
    final StringBuilder lBuilder = new StringBuilder();
    boolean lbUpperNext = !pbLowerFirst;
    for (int i = 0; i < pConstantName.length(); i++) {
      final char lChar = pConstantName.charAt(i);
      if (lChar == '_') {
        lbUpperNext = lBuilder.length() > 0 || !pbLowerFirst;
      } else {
        lBuilder.append(lbUpperNext ? Character.toUpperCase(lChar)
                                    : Character.toLowerCase(lChar));
        lbUpperNext = false;
      }
    }
    return lBuilder.toString();
  }
}
