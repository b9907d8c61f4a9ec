package net.brirodor.core;

import java.util.NoSuchElementException;

import net.brirodor.util.ArgumentTool;

/**
 * Registry of the core types and their constraints by name.
 */
public final class CoreTypeRegistry {
  /**
   * The only instance.
   */
  private static final CoreTypeRegistry INSTANCE = new CoreTypeRegistry();

  /**
   * Creates the only instance.
   */
  private CoreTypeRegistry() {
  }
  /**
   * Gets the only instance.
   * @return the registry.
   */
  public static CoreTypeRegistry getInstance() {
    return INSTANCE;
  }
  /**
   * Creates a value of a named type.
   * @param pType one of Boolean, Byte, Short, Integer, Long, Float, Double,
   * String and Map.
   * @return a new value holding no value object.
   * @throws NoSuchElementException if the type is unknown.
   */
  public CoreTypeValue createType(final String pType) {
    switch (ArgumentTool.nonNullArgument(pType, "pType")) {
      case "Boolean":
        return new CoreTypeValueBoolean();
      case "Byte":
        return new CoreTypeValueByte();
      case "Short":
        return new CoreTypeValueShort();
      case "Integer":
        return new CoreTypeValueInteger();
      case "Long":
        return new CoreTypeValueLong();
      case "Float":
        return new CoreTypeValueFloat();
      case "Double":
        return new CoreTypeValueDouble();
      case "String":
        return new CoreTypeValueString();
      case "Map":
        return new CoreTypeValueMap();
      default:
        throw new NoSuchElementException("unknown core type: " + pType);
    }
  }
  /**
   * Creates a constraint of a named type by its XML tag.
   * @param pType type name, as for createType.
   * @param pTag tag of the constraint; "RegExp" for String.
   * @return a new constraint whose parameters are not yet set.
   * @throws NoSuchElementException if the type has no such constraint.
   */
  public Constraint createConstraint(final String pType, final String pTag) {
    if ("String".equals(pType) && "RegExp".equals(pTag)) {
      return new ConstraintStringRegExp();
    }
    throw new NoSuchElementException("unknown constraint " + pTag + " of core type " + pType);
  }
}
