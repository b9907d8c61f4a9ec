package net.brirodor.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * String helper functions.
 */
public final class StringTool {
  /**
   * No instances.
   */
  private StringTool() {
  }
  /**
   * Joins the parts with the separator between them.
   * @param pParts parts to be joined.
   * @param pSeparator separator between two parts.
   * @return the joined parts, or "" for a null array.
   */
  public static String concat(final String[] pParts, final String pSeparator) {
    final StringBuilder lBuilder = new StringBuilder();
    if (pParts != null) {
      for (int i = 0; i < pParts.length; i++) {
        if (i > 0) {
          lBuilder.append(pSeparator);
        }
        lBuilder.append(pParts[i]);
      }
    }
    return lBuilder.toString();
  }
  /**
   * Replaces every start marker, name and end marker by the mapped value of
   * the name. Names the mapper does not know are left as they are, and
   * replaced values are not scanned again.
   * @param pText text to be scanned.
   * @param pStart start marker, such as "${".
   * @param pEnd end marker, such as "}".
   * @param pMapper names to values.
   * @return the text with the names replaced.
   * @throws ReplacementException if a start marker is not closed, or the
   * mapper refuses a name.
   */
  public static String multiReplace(final String pText, final String pStart,
                                    final String pEnd, final SimpleMap pMapper)
                                    throws ReplacementException {
    return replace(pText, pStart, pEnd, pMapper, true);
  }
  /**
   * Replaces every ${name} by the system property of that name. Unknown
   * names and an unclosed ${ are left as they are.
   * @param pText text to be expanded.
   * @return the expanded text, or null for null.
   */
  public static String expandSystemProperties(final String pText) {
    final Properties lSystemProperties = System.getProperties();
    final Map<String, String> lMappings = new HashMap<String, String>();
    for (String lsName : lSystemProperties.stringPropertyNames()) {
      lMappings.put(lsName, lSystemProperties.getProperty(lsName));
    }
    try {
      return replace(pText, "${", "}", new SimpleMap(lMappings, false, false), false);
    } catch (ReplacementException e) {
      // neither unknown names nor unclosed markers fail here
      throw new IllegalStateException(e);
    }
  }
  /**
   * Scans the text for start marker, name and end marker and replaces them by
   * the mapped value; null values leave the text as it is.
   * @param pbFailOnUnclosed true if an unclosed start marker is an error,
   * false to leave it as it is.
   */
  private static String replace(final String pText, final String pStart,
                                final String pEnd, final SimpleMap pMapper,
                                final boolean pbFailOnUnclosed)
                                throws ReplacementException {
    if (pText == null) {
      return null;
    }
    final StringBuilder lBuilder = new StringBuilder();
    int liPos = 0;
    int liStart;
    while ((liStart = pText.indexOf(pStart, liPos)) >= 0) {
      final int liNameStart = liStart + pStart.length();
      final int liEnd = pText.indexOf(pEnd, liNameStart);
      if (liEnd < 0) {
        if (pbFailOnUnclosed) {
          throw new ReplacementException("unclosed '" + pStart + "' at index " +
                                         liStart + " in: " + pText);
        }
        break;
      }
      lBuilder.append(pText, liPos, liStart);
      final String lsValue = pMapper.map(pText.substring(liNameStart, liEnd));
      liPos = liEnd + pEnd.length();
      lBuilder.append(lsValue != null ? lsValue : pText.substring(liStart, liPos));
    }
    lBuilder.append(pText, liPos, pText.length());
    return lBuilder.toString();
  }
}
