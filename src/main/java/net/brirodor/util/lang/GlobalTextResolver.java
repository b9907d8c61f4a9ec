package net.brirodor.util.lang;

import java.util.ArrayDeque;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Process-wide access to the current message text resolver.
 * <br><br>
 * Each thread has its own stack of pushed resolvers; with nothing pushed,
 * texts come from the properties bundle named after the class.
 */
public final class GlobalTextResolver {
  // static settings and constants *********************************************
  /**
   * The only instance.
   */
  private static final GlobalTextResolver INSTANCE = new GlobalTextResolver();
  /**
   * Resolver used when no context is pushed: the bundle of the class.
   */
  private static final MessageTextResolver BASE_RESOLVER = GlobalTextResolver::getBundleText;
  // instance members **********************************************************
  /**
   * Stack of pushed resolvers of each thread, the current one on top.
   */
  private final ThreadLocal<ArrayDeque<MessageTextResolver>> mContextStack =
      ThreadLocal.withInitial(ArrayDeque::new);

  // construction **************************************************************
  /**
   * Creates the only instance.
   */
  private GlobalTextResolver() {
  }
  /**
   * Gets the only instance.
   * @return the global text resolver.
   */
  public static GlobalTextResolver getInstance() {
    return INSTANCE;
  }
  // context handling **********************************************************
  /**
   * Gets the resolver of the current thread's context.
   * @return the last pushed resolver, or the base resolver if none is pushed.
   */
  public MessageTextResolver getCurrent() {
    final MessageTextResolver lResolver = mContextStack.get().peek();
    return lResolver != null ? lResolver : BASE_RESOLVER;
  }
  /**
   * Makes a resolver the current one of this thread until it is popped.
   * @param pResolver resolver to push.
   */
  public void pushContext(final MessageTextResolver pResolver) {
    mContextStack.get().push(pResolver);
  }
  /**
   * Removes the last pushed resolver of this thread.
   * @throws IllegalStateException if no resolver is pushed.
   */
  public void popContext() {
    final ArrayDeque<MessageTextResolver> lStack = mContextStack.get();
    if (lStack.isEmpty()) {
      throw new IllegalStateException("no text resolver context pushed");
    }
    lStack.pop();
  }
  // bundle lookup *************************************************************
  /**
   * Looks a key up in the properties bundle named after a class, loaded
   * through the class's own class loader for the default locale.
   * @param pClass class whose bundle is used.
   * @param pKey message key.
   * @return the text, or null if the bundle or the key is missing.
   */
  static String getBundleText(final Class pClass, final String pKey) {
    ClassLoader lLoader = pClass.getClassLoader();
    if (lLoader == null) {
      lLoader = ClassLoader.getSystemClassLoader();
    }
    try {
      final ResourceBundle lBundle = ResourceBundle.getBundle(pClass.getName(), Locale.getDefault(),
          lLoader, ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
      return lBundle.containsKey(pKey) ? lBundle.getString(pKey) : null;
    } catch (MissingResourceException e) {
      return null;
    }
  }
}
