package net.brirodor.util.lang;

/**
 * Resolver that looks every key up in the bundle of one fixed class first,
 * and asks its parent resolver for the keys that bundle does not have.
 */
public class FixedClassMessageTextResolver implements MessageTextResolver {
  /**
   * Class whose bundle is searched first.
   */
  private final Class mFixedClass;
  /**
   * Resolver asked when the fixed class's bundle has no text, or null.
   */
  private final MessageTextResolver mParent;

  /**
   * Creates resolver for a fixed class.
   * @param pFixedClass class whose bundle is searched first.
   * @param pParent resolver asked next, or null for none.
   */
  public FixedClassMessageTextResolver(final Class pFixedClass, final MessageTextResolver pParent) {
    mFixedClass = pFixedClass;
    mParent = pParent;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public String getText(final Class pClass, final String pKey) {
    final String lsText = GlobalTextResolver.getBundleText(mFixedClass, pKey);
    if (lsText != null || mParent == null) {
      return lsText;
    }
    return mParent.getText(pClass, pKey);
  }
}
