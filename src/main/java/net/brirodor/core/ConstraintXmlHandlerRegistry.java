package net.brirodor.core;

import java.util.NoSuchElementException;

/**
 * Registry of the XML handlers of the constraints.
 */
public final class ConstraintXmlHandlerRegistry {
  /**
   * The only instance.
   */
  private static final ConstraintXmlHandlerRegistry INSTANCE = new ConstraintXmlHandlerRegistry();
  /**
   * Handler of ConstraintStringRegExp: its pattern is the attribute "pattern".
   */
  private static final ConstraintXmlHandler REGEXP_HANDLER = (pElement, pConstraint) ->
      ((ConstraintStringRegExp) pConstraint).setPattern(pElement.getAttribute("pattern"));

  /**
   * Creates the only instance.
   */
  private ConstraintXmlHandlerRegistry() {
  }
  /**
   * Gets the only instance.
   * @return the registry.
   */
  public static ConstraintXmlHandlerRegistry getInstance() {
    return INSTANCE;
  }
  /**
   * Gets the handler of a constraint.
   * @param pConstraint constraint to be read from XML.
   * @return its handler.
   * @throws NoSuchElementException if there is no handler for the constraint.
   */
  public ConstraintXmlHandler getHandler(final Constraint pConstraint) {
    if (pConstraint instanceof ConstraintStringRegExp) {
      return REGEXP_HANDLER;
    }
    throw new NoSuchElementException("no XML handler for constraint " + pConstraint);
  }
}
