/*
 * Checks ConfigData.parseCmdLine against a four-item specification read from inline XML. One test
 * covers the accepted option forms and the other the refused ones, each with the exception class
 * it must raise. The fails helper runs a command line that must be refused and returns the
 * exception, so a caller can also check its message.
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class CommandLineTest {
  /**
   * Only the secret item lacks readable='true', and testErrors expects setting it from the command
   * line to be refused; port can also be reached by its alias p.
   */
  private ConfigData parse() throws Exception {
    String lXml = "<ConfigData usageId='u'>"
        + "<ConfigItem name='port' alias='p' type='Integer' value='0' helpId='h' readable='true'/>"
        + "<ConfigItem name='verbose' type='Boolean' value='false' helpId='h' readable='true'/>"
        + "<ConfigItem name='hosts' type='Map' helpId='h' readable='true'/>"
        + "<ConfigItem name='secret' type='String' helpId='h'/></ConfigData>";
    return ConfigDataXmlHelper.parse(new ByteArrayInputStream(lXml.getBytes("UTF-8")), getClass());
  }

  /**
   * The joined arguments serve as the assertion message, so a wrong exception class names the
   * command line that caused it; the AssertionError comes after the try, so it is thrown only when
   * parseCmdLine accepted the arguments.
   */
  private static Exception fails(Class<?> pType, ConfigData pData, String... pArgs) {
    try {
      pData.parseCmdLine(pArgs);
    } catch (Exception e) {
      assertEquals(String.join(" ", pArgs), pType, e.getClass());
      return e;
    }
    throw new AssertionError("accepted " + String.join(" ", pArgs));
  }

  /** Options set items by name or alias, booleans with and without value or inverted, lists. */
  @Test
  public void testOptions() throws Exception {
    ConfigData c = parse();
    // The hosts option takes every following word up to the next option, and -verbose with no
    // value sets the boolean to true.
    c.parseCmdLine(new String[] {"-hosts", "a", "b", "c", "-p", "80", "-verbose"});
    assertArrayEquals(new String[] {"a", "b", "c"}, c.getItem("hosts").getStrings());
    assertEquals(80, c.getItem("port").getInteger());
    assertTrue(c.getItem("verbose").getBoolean());
    assertTrue(c.getItem("port").isLoaded());
    // The same object is parsed again, so these values replace the earlier ones; here -verbose
    // takes the following "false" as its value.
    c.parseCmdLine(new String[] {"-port", "9090", "-verbose", "false"});
    assertEquals(9090, c.getItem("port").getInteger());
    assertFalse(c.getItem("verbose").getBoolean());
    // The -no- prefix inverts a boolean, and because the later option wins, verbose ends up false.
    c.parseCmdLine(new String[] {"-verbose", "-no-verbose"});
    assertFalse(c.getItem("verbose").getBoolean());
  }

  /** Malformed, unknown, unreadable options and missing or bad values are refused. */
  @Test
  public void testErrors() throws Exception {
    ConfigData c = parse();
    // A word without a dash, an unknown name, -no- on a non-boolean item, a lone dash and an item
    // that is not readable are all refused as invalid items.
    fails(ConfigInvalidItemException.class, c, "port");
    fails(ConfigInvalidItemException.class, c, "-unknown", "1");
    fails(ConfigInvalidItemException.class, c, "-no-port");
    fails(ConfigInvalidItemException.class, c, "-");
    fails(ConfigInvalidItemException.class, c, "-secret", "x");
    fails(ConfigMissingItemArgumentException.class, c, "-port");
    // The hosts option is directly followed by another option, so it has no value at all.
    fails(ConfigMissingItemArgumentException.class, c, "-hosts", "-verbose");
    // The message must start with the item name and contain both the quoted bad value and the
    // expected type.
    String lMessage = fails(ConfigInvalidItemArgumentException.class, c, "-port", "abc").getMessage();
    assertTrue(lMessage, lMessage.startsWith("port") && lMessage.contains("'abc'")
        && lMessage.contains("Integer"));
  }
}
