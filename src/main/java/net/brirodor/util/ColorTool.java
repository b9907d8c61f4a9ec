package net.brirodor.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and formats colour strings of the form "r,g,b" or a colour name.
 */
public final class ColorTool {
  /**
   * The house colour, named "boarderzone" or "bz".
   */
  private static final Color HOUSE_COLOR = new Color(0, 102, 153);
  /**
   * One colour part: hex with '#' or "0x" (group 1), octal with a leading '0'
   * (group 2), or decimal (group 3).
   */
  private static final Pattern PART_PATTERN = Pattern.compile(
      "(?:#|0[xX])([0-9a-fA-F]{1,2})|0([0-7]{1,3})|(0|[1-9][0-9]{0,2})");
  /**
   * Colour names to colours.
   */
  private static final Map<String, Color> NAMED_COLORS = new HashMap<String, Color>();

  static {
    NAMED_COLORS.put("boarderzone", HOUSE_COLOR);
    NAMED_COLORS.put("bz", HOUSE_COLOR);
    NAMED_COLORS.put("black", Color.BLACK);
    NAMED_COLORS.put("blue", Color.BLUE);
    NAMED_COLORS.put("cyan", Color.CYAN);
    NAMED_COLORS.put("darkgray", Color.DARK_GRAY);
    NAMED_COLORS.put("gray", Color.GRAY);
    NAMED_COLORS.put("green", Color.GREEN);
    NAMED_COLORS.put("lightgray", Color.LIGHT_GRAY);
    NAMED_COLORS.put("magenta", Color.MAGENTA);
    NAMED_COLORS.put("orange", Color.ORANGE);
    NAMED_COLORS.put("pink", Color.PINK);
    NAMED_COLORS.put("red", Color.RED);
    NAMED_COLORS.put("white", Color.WHITE);
    NAMED_COLORS.put("yellow", Color.YELLOW);
  }

  /**
   * No instances.
   */
  private ColorTool() {
  }
  /**
   * Parses a colour: "r,g,b" with each part decimal, octal with a leading '0'
   * or hex with '#' or "0x", or a lower case colour name.
   * @param pColor colour string.
   * @param pFallback result for null, an unknown form or a part over 255.
   * @return the colour, or the fallback.
   */
  public static Color parseColor(final String pColor, final Color pFallback) {
    if (pColor == null) {
      return pFallback;
    }
    final Color lNamedColor = NAMED_COLORS.get(pColor);
    if (lNamedColor != null) {
      return lNamedColor;
    }
    final String[] lsParts = pColor.split(",", -1);
    if (lsParts.length != 3) {
      return pFallback;
    }
    final int[] liRgb = new int[3];
    for (int i = 0; i < 3; i++) {
      final Matcher lMatcher = PART_PATTERN.matcher(lsParts[i]);
      if (!lMatcher.matches()) {
        return pFallback;
      }
      if (lMatcher.group(1) != null) {
        liRgb[i] = Integer.parseInt(lMatcher.group(1), 16);
      } else if (lMatcher.group(2) != null) {
        liRgb[i] = Integer.parseInt(lMatcher.group(2), 8);
      } else {
        liRgb[i] = Integer.parseInt(lMatcher.group(3));
      }
      if (liRgb[i] > 255) {
        return pFallback;
      }
    }
    return new Color(liRgb[0], liRgb[1], liRgb[2]);
  }
  /**
   * Formats a colour as decimal "r,g,b".
   * @param pColor colour.
   * @return the formatted colour, or null for null.
   */
  public static String formatColor(final Color pColor) {
    if (pColor == null) {
      return null;
    }
    return pColor.getRed() + "," + pColor.getGreen() + "," + pColor.getBlue();
  }
}
