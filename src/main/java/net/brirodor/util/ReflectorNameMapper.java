package net.brirodor.util;

/**
 * Maps between constant names such as RED_ALERT and camel case names such as
 * redAlert.
 */
public interface ReflectorNameMapper {
  /**
   * Maps a camel case name to a constant name.
   * @param pName camel case name, such as "redAlert".
   * @return the constant name, such as "RED_ALERT".
   */
  String mapToConstantName(String pName);
  /**
   * Maps a constant name to a camel case name.
   * @param pConstantName constant name, such as "RED_ALERT".
   * @param pbLowerFirst true if the first letter is lower case.
   * @return the camel case name, such as "redAlert" or "RedAlert".
   */
  String mapToCamelCase(String pConstantName, boolean pbLowerFirst);
}
