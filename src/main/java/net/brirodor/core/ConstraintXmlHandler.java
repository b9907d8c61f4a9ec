package net.brirodor.core;

import org.w3c.dom.Element;

/**
 * Sets the parameters of a constraint from its XML element.
 */
public interface ConstraintXmlHandler {
  /**
   * Sets the parameters of a constraint from the attributes of its element.
   * @param pElement XML element of the constraint.
   * @param pConstraint constraint to be set up.
   */
  void interpretFromElement(Element pElement, Constraint pConstraint);
}
