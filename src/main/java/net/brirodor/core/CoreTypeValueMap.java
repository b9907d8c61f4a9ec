package net.brirodor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.CompareTool;
import net.brirodor.util.DuplicateTool;
import net.brirodor.util.StringTokenizer;

/**
 * Core type value holding an ordered list of values, used for lists of
 * strings. Its text form joins the texts of the items with commas.
 */
public final class CoreTypeValueMap extends CoreTypeValue {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Separator of the items in the text form.
   */
  private static final String SEPARATOR = ",";

  /**
   * Creates a value that holds no list yet.
   */
  public CoreTypeValueMap() {
    super();
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<?> getValueClass() {
    return List.class;
  }
  /**
   * {@inheritDoc}
   * @return false, the value is a list.
   */
  @Override
  public boolean isPrimitive() {
    return false;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected Object createInitialValue() {
    return new ArrayList<CoreTypeValue>();
  }
  /**
   * Gets the list of items.
   * @return the value object as list.
   */
  @SuppressWarnings("unchecked")
  private List<CoreTypeValue> getList() {
    return (List<CoreTypeValue>) getValueObject();
  }
  /**
   * Sets an empty list.
   */
  public void clear() {
    initValueObject();
  }
  /**
   * Appends an item.
   * @param pItem item to append.
   */
  public void addItem(final CoreTypeValue pItem) {
    getList().add(ArgumentTool.nonNullArgument(pItem, "pItem"));
  }
  /**
   * Gets the number of items.
   * @return number of items.
   */
  public int getItemCount() {
    return getList().size();
  }
  /**
   * Gets the items in their order.
   * @return iterator over the items.
   */
  public Iterator<CoreTypeValue> getItems() {
    return getList().iterator();
  }
  /**
   * Gets an item.
   * @param pIndex index from 0 to getItemCount() - 1.
   * @return the item.
   */
  public CoreTypeValue getItem(final int pIndex) {
    return getList().get(pIndex);
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected String formatValueObject(final Object pValue) {
    final StringBuilder lText = new StringBuilder();
    final List<?> lList = (List<?>) pValue;
    for (int i = 0; i < lList.size(); i++) {
      if (i > 0) {
        lText.append(SEPARATOR);
      }
      lText.append(((CoreTypeValue) lList.get(i)).formatXML());
    }
    return lText.toString();
  }
  /**
   * {@inheritDoc}
   * Each text between commas becomes a string item; "" is the empty list.
   */
  @Override
  protected Object parseValueObject(final String pText) {
    final List<CoreTypeValue> lList = new ArrayList<CoreTypeValue>();
    if (pText.length() > 0) {
      final StringTokenizer lTokenizer = new StringTokenizer(pText, SEPARATOR);
      while (lTokenizer.hasMoreTokens()) {
        lList.add(new CoreTypeValueString(lTokenizer.nextToken()));
      }
    }
    return lList;
  }
  /**
   * {@inheritDoc}
   * @return a new list of duplicates of the items.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected Object copyValueObject(final Object pValue) {
    return pValue != null
           ? DuplicateTool.duplicateList(new ArrayList<CoreTypeValue>((List<CoreTypeValue>) pValue))
           : null;
  }
  /**
   * {@inheritDoc}
   * Lists compare item by item, then by length.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected int compareValueObjects(final Object pValue, final Object pOther) {
    return CompareTool.compare((List<CoreTypeValue>) pValue, (List<CoreTypeValue>) pOther);
  }
}
