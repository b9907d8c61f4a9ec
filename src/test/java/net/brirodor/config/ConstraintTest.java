/*
 * Tests constraints given in XML and read by ConfigDataXmlHelper: a RegExp rule on a String item,
 * and the fixed formats of ColorString and FileSizeString. The parse helper wraps each case as a
 * single item named "word". A default that breaks its rule makes the parse throw a SAXException
 * whose message starts with the item name.
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import net.brirodor.core.ConstraintViolationException;
import org.junit.Test;
import org.xml.sax.SAXException;

public class ConstraintTest {
  /**
   * The type, value and constraint text are spliced into the XML unescaped, so they must not
   * contain a single quote. The test class is passed as the class the specification belongs to.
   */
  private ConfigData parse(String pType, String pValue, String pConstraints) throws Exception {
    String lXml = "<ConfigData usageId='u'><ConfigItem name='word' type='" + pType + "' value='"
        + pValue + "' helpId='h' readable='true'>" + pConstraints + "</ConfigItem></ConfigData>";
    return ConfigDataXmlHelper.parse(new ByteArrayInputStream(lXml.getBytes("UTF-8")), getClass());
  }

  /** A RegExp constraint from XML refuses a bad value on every path, in copies too. */
  @Test
  public void testRegExp() throws Exception {
    String lRule = "<Constraints><RegExp pattern='[a-z]+'/></Constraints>";
    ConfigData c = parse("String", "abc", lRule);
    ConfigItem w = c.getItem("word");
    // The one-argument parse silently keeps "abc" when the text fails the pattern.
    w.parseValue("ab1");
    assertEquals("abc", w.getString());
    // A refused checked set throws and leaves the value unchanged, while a matching value such as
    // "xyz" is stored.
    assertThrows(ConstraintViolationException.class, () -> w.setCheckedValue("ab1"));
    assertEquals("abc", w.getString());
    w.setCheckedValue("xyz");
    assertEquals("xyz", w.getString());
    // Copies of the whole data and of a single item compare equal to their sources and carry the
    // constraint, so the same bad text is refused in each copy.
    ConfigData lCopy = c.duplicate();
    assertEquals(c, lCopy);
    ConfigItem lItemCopy = w.duplicate();
    assertEquals(w, lItemCopy);
    assertThrows(ConstraintViolationException.class, () -> lItemCopy.parseValue("ab1", false));
    assertThrows(ConstraintViolationException.class,
        () -> lCopy.getItem("word").setCheckedValue("ab1"));
    assertThrows(ConstraintViolationException.class, () -> w.parseValue("ab1", false));
    try {
      // An item is set by a dash plus its name. A refused value raises
      // ConfigInvalidItemArgumentException, whose message starts with the item name and quotes
      // both the value and the pattern.
      c.parseCmdLine(new String[] {"-word", "a-b"});
      fail();
    } catch (ConfigInvalidItemArgumentException e) {
      String lMessage = e.getMessage();
      assertTrue(lMessage, lMessage.startsWith("word: ") && lMessage.contains("'a-b'")
          && lMessage.contains("'[a-z]+'"));
    }
    // Here the default "ab1" breaks the rule itself, so reading the document fails.
    try {
      parse("String", "ab1", lRule);
      fail();
    } catch (SAXException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("word: ") && e.getMessage().contains("ab1"));
    }
  }

  /** ColorString and FileSizeString defaults must match their patterns. */
  @Test
  public void testColorAndFileSize() throws Exception {
    // Pairs of type and default that must be accepted and read back unchanged. Colours appear as
    // three numbers in mixed notations or as a single word, and sizes may have a unit suffix in
    // either letter case.
    String[] lGood = {"ColorString", "255,0,0", "ColorString", "#ff,0x1F,0377", "ColorString",
        "darkgray", "ColorString", "bz", "FileSizeString", "100", "FileSizeString", "12kb",
        "FileSizeString", "1.5MB"};
    for (int k = 0; k < lGood.length; k += 2) {
      assertEquals(lGood[k + 1], parse(lGood[k], lGood[k + 1], "").getItem("word").getString());
    }
    // Each of these pairs must fail the parse. Among them are two colour components, a space
    // before the unit, a unit with no number, and "1.5M".
    String[] lBad = {"ColorString", "red!", "ColorString", "1,2", "ColorString", "0x1FF,0,0",
        "FileSizeString", "12 kb", "FileSizeString", "kb", "FileSizeString", "1.5M"};
    for (int k = 0; k < lBad.length; k += 2) {
      try {
        parse(lBad[k], lBad[k + 1], "");
        fail(lBad[k + 1]);
      } catch (SAXException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("word: "));
      }
    }
  }
}
