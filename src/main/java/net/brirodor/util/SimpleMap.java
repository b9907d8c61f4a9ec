package net.brirodor.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps names to values for {@link StringTool#multiReplace}.
 */
public class SimpleMap {
  /**
   * Names to values; the names are lower case when case is ignored.
   */
  private final Map<String, String> mMappings = new HashMap<String, String>();
  /**
   * Flag if an unknown name is an error.
   */
  private final boolean mbFailOnUnknown;
  /**
   * Flag if names match ignoring case.
   */
  private final boolean mbIgnoreCase;

  /**
   * Creates a mapper over a copy of the provided mappings.
   * @param pMappings names to values.
   * @param pbFailOnUnknown true if an unknown name is a ReplacementException.
   * @param pbIgnoreCase true if names match ignoring case.
   */
  public SimpleMap(final Map<String, String> pMappings,
                   final boolean pbFailOnUnknown,
                   final boolean pbIgnoreCase) {
    mbFailOnUnknown = pbFailOnUnknown;
    mbIgnoreCase = pbIgnoreCase;
    for (Map.Entry<String, String> lEntry : pMappings.entrySet()) {
      mMappings.put(toKey(lEntry.getKey()), lEntry.getValue());
    }
  }
  /**
   * Gets the value of a name.
   * @param pName name to be mapped.
   * @return the value, or null for an unknown name when unknown names are
   * allowed.
   * @throws ReplacementException if the name is unknown and unknown names are
   * not allowed.
   */
  public String map(final String pName) throws ReplacementException {
    final String lsValue = mMappings.get(toKey(pName));
    if (lsValue == null && mbFailOnUnknown) {
      throw new ReplacementException("unknown name: " + pName);
    }
    return lsValue;
  }
  /**
   * Gets the lookup key of a name.
   */
  private String toKey(final String pName) {
    return (mbIgnoreCase && pName != null) ? pName.toLowerCase(Locale.ENGLISH) : pName;
  }
}
