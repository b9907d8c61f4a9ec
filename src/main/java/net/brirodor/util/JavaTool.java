package net.brirodor.util;

/**
 * Helpers on Java classes.
 */
public final class JavaTool {
  /**
   * No instances.
   */
  private JavaTool() {
  }
  /**
   * Gets the class name without its package; nested classes keep their
   * outer class, as in "Outer$Inner".
   * @param pClass class.
   * @return class name without package.
   */
  public static String getPureClassName(final Class<?> pClass) {
    final String lsName = pClass.getName();
    return lsName.substring(lsName.lastIndexOf('.') + 1);
  }
}
