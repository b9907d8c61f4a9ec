package net.brirodor.util;

/**
 * Helper functions for enums.
 */
public final class EnumHelper {
  /**
   * No instances.
   */
  private EnumHelper() {
  }
  /**
   * Gets the constant of an enum by its name.
   * @param <T> enum type.
   * @param pEnumClass enum class.
   * @param pName constant name.
   * @param pbIgnoreCase true if the name matches ignoring case.
   * @param pbNullAllowed true if a null name gives null.
   * @return the constant, or null for a null name when allowed.
   * @throws IllegalArgumentException if no constant has that name, or the
   * name is null and null is not allowed.
   */
  public static <T extends Enum<T>> T parseFromName(final Class<T> pEnumClass,
                                                    final String pName,
                                                    final boolean pbIgnoreCase,
                                                    final boolean pbNullAllowed) {
    if (pName == null && pbNullAllowed) {
      return null;
    }
    if (pName != null) {
      for (T lConstant : pEnumClass.getEnumConstants()) {
        if (pbIgnoreCase ? lConstant.name().equalsIgnoreCase(pName)
                         : lConstant.name().equals(pName)) {
          return lConstant;
        }
      }
    }
    throw new IllegalArgumentException("no constant named '" + pName + "' in enum " +
                                       pEnumClass.getName());
  }
}
