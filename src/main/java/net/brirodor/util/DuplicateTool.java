package net.brirodor.util;

import java.util.ArrayList;

/**
 * Support for Duplicatable implementations.
 */
public final class DuplicateTool {
  /**
   * No instances.
   */
  private DuplicateTool() {
  }
  /**
   * Checks that a duplicate is a different object of the same class, equal to
   * the original.
   * @param pOrig original object.
   * @param pDup duplicate of the original.
   * @param <T> type of the objects.
   * @return the duplicate.
   * @throws IllegalStateException if the duplicate is null, the original
   * itself, of another class or not equal to the original.
   */
  public static <T> T checkDuplicated(final T pOrig, final T pDup) {
    if (pDup == null) {
      throw new IllegalStateException("duplicate is null");
    } else if (pDup == pOrig) {
      throw new IllegalStateException("duplicate is the original object");
    } else if (pOrig == null || pDup.getClass() != pOrig.getClass()) {
      throw new IllegalStateException("duplicate of class " + pDup.getClass().getName() +
                                      " is not of the class of the original");
    } else if (!pDup.equals(pOrig)) {
      throw new IllegalStateException("duplicate is not equal to the original: " + pOrig);
    }
    return pDup;
  }
  /**
   * Duplicates a list and each of its elements.
   * @param pList list to duplicate or null.
   * @param <T> type of the elements.
   * @return a new list of the duplicated elements, null for null.
   */
  public static <T extends Duplicatable<T>> ArrayList<T> duplicateList(final ArrayList<T> pList) {
    if (pList == null) {
      return null;
    }
    final ArrayList<T> lList = new ArrayList<T>(pList.size());
    for (T lElement : pList) {
      lList.add(lElement.duplicate());
    }
    return lList;
  }
}
