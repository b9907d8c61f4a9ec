package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.xml.sax.SAXException;

public class XmlSpecTest {
  private static ConfigData parse(String pItems) throws Exception {
    String lsXml = "<ConfigData usageId='u'>\n" + pItems + "\n</ConfigData>";
    return ConfigDataXmlHelper.parse(new ByteArrayInputStream(lsXml.getBytes("UTF-8")), XmlSpecTest.class);
  }

  /**
   * Builds an item with only a name, type, value and help id, so it has no alias or arg id and all
   * its flags are absent.
   */
  private static String item(String pName, String pType, String pValue) {
    return "<ConfigItem name='" + pName + "' type='" + pType + "' value='" + pValue + "' helpId='h'/>";
  }

  /** A specification gives its items in document order, each of its type with its default, ids and flags. */
  @Test
  public void parsesEveryType() throws Exception {
    ConfigData lData = parse("<ConfigItem name='b' alias='bb' type='Boolean' value='true' helpId='hb' argId='ab'"
        + " mandatory='true' cmdline='true' readable='true' writeable='true'/>" + item("y", "Byte", "0x1F")
        + item("s", "Short", "-2") + item("i", "Integer", "7") + item("l", "Long", "8") + item("f", "Float", "1.5")
        + item("d", "Double", "2.5") + item("t", "String", "x") + item("m", "Map", "a,,b")
        + item("c", "ColorString", "bz") + item("z", "FileSizeString", "1.5kB"));
    // The expected objects are listed in document order. The Map entry is null because its value
    // is checked through getStrings instead.
    Object[] lValues = {true, (byte) 31, (short) -2, 7, 8L, 1.5f, 2.5, "x", null, "bz", "1.5kB"};
    String[] lsNames = {"b", "y", "s", "i", "l", "f", "d", "t", "m", "c", "z"};
    assertEquals(lValues.length, lData.getItemCount());
    for (int i = 0; i < lValues.length; i++) {
      ConfigItem lItem = lData.getItem(i);
      assertEquals(lsNames[i], lItem.getName());
      if (lValues[i] != null) {
        assertEquals(lValues[i], lItem.getObject());
      }
      assertTrue(lItem.isDefValue());
    }
    // "a,,b" keeps its empty middle entry, which gives three strings.
    assertArrayEquals(new String[] {"a", "", "b"}, lData.getItem("m").getStrings());
    assertEquals(7, lData.getItem("i").getInteger());
    // getItem also finds an item by its alias, so "bb" returns item b.
    ConfigItem lB = lData.getItem("bb");
    assertTrue(lB.getBoolean());
    assertEquals("bb", lB.getAlias());
    assertEquals("hb", lB.getHelpId());
    assertEquals("ab", lB.getArgId());
    assertTrue(lB.isMandatory() && lB.isCmdLineOption() && lB.isReadable() && lB.isWriteable());
    ConfigItem lY = lData.getItem("y");
    // Flag attributes that are left out read as false, and a missing argId reads as "".
    assertFalse(lY.hasAlias() || lY.isMandatory() || lY.isCmdLineOption() || lY.isReadable() || lY.isWriteable());
    assertEquals("", lY.getArgId());
  }

  /** A document that breaks the schema, or a default not of its type, is a SAXException. */
  @Test
  public void rejectsBrokenDocuments() throws Exception {
    String[] lsBroken = {item("a", "Char", "1"), "<ConfigItem type='Integer' value='1' helpId='h'/>"};
    for (String lsItem : lsBroken) {
      try {
        parse(lsItem);
        fail(lsItem);
      } catch (SAXException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("line 2"));
      }
    }
    try {
      parse(item("n", "Integer", "abc"));
      fail();
    } catch (SAXException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("n: "));
    }
  }
}
