/*
 * Tests ConfigItem over values made by CoreTypeRegistry, covering typed setters and getters, the
 * modified and loaded flags, per-type text parsing and formatting, refused text, and default and
 * reset handling. The steps in testValues build on each other: item i still holds 7 when it is
 * made the default, and item s still holds "x" when it is marked unmodified and then set to the
 * same value. Each item comes from the item helper, so all of them share the name "v" and the help
 * id "h".
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeRegistry;
import net.brirodor.core.CoreTypeValue;
import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.core.CoreTypeValueString;
import org.junit.Test;

public class ConfigItemTest {
  /**
   * Creates a value of the named registry type and calls initValueObject on it before wrapping, so
   * the item starts from an initialised value object.
   */
  private static ConfigItem item(String pType) {
    CoreTypeValue lValue = CoreTypeRegistry.getInstance().createType(pType);
    lValue.initValueObject();
    return new ConfigItem("v", null, "h", null, lValue);
  }

  /** Item values: typed access, parsing, refused text, defaults and object setters. */
  @Test
  public void testValues() throws Exception {
    ConfigItem b = item("Boolean"), i = item("Integer"), l = item("Long"), f = item("Float"),
        d = item("Double"), s = item("String"), m = item("Map");
    // Setting 0 on a fresh Integer item must leave both flags clear, while the non-zero sets that
    // follow must raise them on every item.
    i.setInteger(0);
    assertFalse(i.isModified() || i.isLoaded());
    b.setBoolean(true);
    i.setInteger(7);
    l.setLong(1L << 40);
    f.setFloat(1.5f);
    d.setDouble(2.5);
    s.setString("x");
    for (ConfigItem c : new ConfigItem[] {b, i, l, f, d, s}) {
      assertTrue(c.isModified() && c.isLoaded());
    }
    assertTrue(b.getBoolean());
    assertEquals(7, i.getInteger());
    assertEquals(1L << 40, l.getLong());
    assertEquals(1.5f, f.getFloat(), 0);
    assertEquals(2.5, d.getDouble(), 0);
    assertEquals("x", s.getString());
    // The Map item refuses every scalar getter, and the String item refuses both the list getter
    // getStrings and a setter of another type, each with IllegalStateException.
    assertThrows(IllegalStateException.class, m::getBoolean);
    assertThrows(IllegalStateException.class, m::getInteger);
    assertThrows(IllegalStateException.class, m::getLong);
    assertThrows(IllegalStateException.class, m::getFloat);
    assertThrows(IllegalStateException.class, m::getDouble);
    assertThrows(IllegalStateException.class, m::getString);
    assertThrows(IllegalStateException.class, s::getStrings);
    assertThrows(IllegalStateException.class, () -> s.setInteger(1));

    // Each case is a triple of type name, input text and expected object. For Byte, Short, Integer
    // and Long the input "0x1F" gives 31, and formatting then yields the decimal "31" instead of
    // the input text.
    Object[] lCases = {"Boolean", "true", true, "Byte", "-8", (byte) -8, "Byte", "0x1F", (byte) 31,
        "Short", "300", (short) 300, "Short", "0x1F", (short) 31, "Integer", "42", 42,
        "Integer", "0x1F", 31, "Long", "12345678901", 12345678901L, "Long", "0x1F", 31L,
        "Float", "1.5", 1.5f, "Double", "2.5", 2.5, "String", "y", "y"};
    for (int k = 0; k < lCases.length; k += 3) {
      ConfigItem c = item((String) lCases[k]);
      String lText = (String) lCases[k + 1];
      // With false as the second argument, refused text throws, as the bad-input loop below shows.
      c.parseValue(lText, false);
      assertEquals(lText, lCases[k + 2], c.getObject());
      assertEquals(lText.startsWith("0x") ? "31" : lText, c.formatValue());
    }
    // The text is split on commas into "a" and "b", and formatting joins them again with a comma.
    m.parseValue("a,b");
    assertArrayEquals(new String[] {"a", "b"}, m.getStrings());
    assertEquals("a,b", m.formatValue());
    // After makeDefault, adding "c" directly to the underlying map changes only the current value,
    // so formatDefaultValue still gives "a,b".
    m.makeDefault();
    ((CoreTypeValueMap) m.getCoreTypeValue()).addItem(new CoreTypeValueString("c"));
    assertEquals("a,b", m.formatDefaultValue());
    // Empty text yields an empty array, not an array holding one empty string.
    m.parseValue("");
    assertEquals(0, m.getStrings().length);
    assertEquals("", m.formatValue());

    // Each row holds a type, a text valid for that type, and a text it refuses.
    for (String[] lBad : new String[][] {{"Integer", "7", "abc"}, {"Boolean", "true", "maybe"}}) {
      ConfigItem c = item(lBad[0]);
      c.parseValue(lBad[1]);
      // The one-argument parseValue leaves the earlier valid value in place and does not throw.
      c.parseValue(lBad[2]);
      assertEquals(lBad[1], c.formatValue());
      assertThrows(ConstraintViolationException.class, () -> c.parseValue(lBad[2], false));
    }

    // Item i holds 7 at this point, so 7 becomes its default, and both flags are cleared.
    i.makeDefault();
    assertTrue(i.isReset());
    assertFalse(i.isModified() || i.isLoaded());
    i.setInteger(8);
    assertFalse(i.isReset());
    // reset brings back the default 7 and clears the modified and loaded flags again.
    i.reset();
    assertEquals(7, i.getInteger());
    assertTrue(i.isReset());
    assertFalse(i.isModified() || i.isLoaded());

    // Once s is marked unmodified, setting the same "x" keeps the flag clear, and only a different
    // value raises it.
    s.setUnmodified();
    s.setObject("x");
    assertFalse(s.isModified());
    s.setObject("z");
    assertEquals("z", s.getString());
    assertTrue(s.isModified());
    // setCheckedValue accepts an object of the item's own type. An Integer given to the String
    // item, or any value given to the Map item, throws IllegalStateException.
    s.setCheckedValue("w");
    assertEquals("w", s.getString());
    assertThrows(IllegalStateException.class, () -> s.setCheckedValue(1));
    assertThrows(IllegalStateException.class, () -> m.setCheckedValue("a"));
  }
}
