/*
 * Tests ConfigData in three areas: copying, duplicating, assigning, comparing and serializing; the
 * name and alias rules enforced by the ConfigItem constructor and addItem; and loading properties
 * files, checking mandatory items and saving values back. The parse helper wraps item elements in
 * a ConfigData element and parses them. The write helper puts files into a temporary folder
 * encoded as ISO-8859-1, the encoding of properties files.
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.NoSuchElementException;
import java.util.Properties;

import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.core.CoreTypeValueString;
import net.brirodor.util.PropertyFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigDataTest {
  @Rule
  public TemporaryFolder mTmp = new TemporaryFolder();

  private ConfigData parse(String pItems) throws Exception {
    String lsXml = "<ConfigData usageId='u'>" + pItems + "</ConfigData>";
    return ConfigDataXmlHelper.parse(new ByteArrayInputStream(lsXml.getBytes("UTF-8")), getClass());
  }

  private File write(String pName, String pText) throws Exception {
    File lFile = new File(mTmp.getRoot(), pName);
    Files.write(lFile.toPath(), pText.getBytes("ISO-8859-1"));
    return lFile;
  }

  /** Copy, duplicate, assign, compare and serialize a configuration. */
  @Test
  public void copyCompareSerialize() throws Exception {
    ConfigData lData = parse("<ConfigItem name='port' alias='p' type='Integer' value='80' helpId='h'/>"
        + "<ConfigItem name='tags' type='Map' value='a,b' helpId='h'/>");
    // The copy constructor must give an object that is equal, has the same hash code and compares
    // as 0.
    ConfigData lCopy = new ConfigData(lData);
    assertEquals(lData, lCopy);
    assertEquals(lData.hashCode(), lCopy.hashCode());
    assertEquals(0, lData.compareTo(lCopy));
    // The duplicate is deep: setting port through its alias and adding a map entry to the
    // duplicate leave the original at 80 and "a", "b".
    ConfigData lDup = lData.duplicate();
    lDup.getItem("p").setInteger(81);
    ((CoreTypeValueMap) lDup.getItem("tags").getCoreTypeValue()).addItem(new CoreTypeValueString("c"));
    assertEquals(80, lData.getItem("port").getInteger());
    assertArrayEquals(new String[] {"a", "b"}, lData.getItem("tags").getStrings());
    assertNotEquals(lData, lDup);
    // In this case the ordering follows the port value, so the original (80) sorts before the
    // duplicate (81).
    assertTrue(lData.compareTo(lDup) < 0 && lDup.compareTo(lData) > 0);
    // assign copies values, not items: changing lCopy to 82 afterwards leaves lDup at 81.
    lCopy.assign(lDup);
    assertEquals(lDup, lCopy);
    lCopy.getItem("p").setInteger(82);
    assertEquals(81, lDup.getItem("port").getInteger());
    ByteArrayOutputStream lBytes = new ByteArrayOutputStream();
    ObjectOutputStream lOut = new ObjectOutputStream(lBytes);
    lOut.writeObject(lDup);
    lOut.close();
    ConfigData lRead = (ConfigData) new ObjectInputStream(
        new ByteArrayInputStream(lBytes.toByteArray())).readObject();
    assertEquals(lDup, lRead);
    // After deserialization, index 0, the name and the alias must still lead to the same item
    // object.
    assertSame(lRead.getItem(0), lRead.getItem("port"));
    assertSame(lRead.getItem(0), lRead.getItem("p"));
  }

  /** Name and alias rules, and the items that addItem refuses. */
  @Test
  public void namesAndClashes() {
    CoreTypeValueString lValue = new CoreTypeValueString("");
    ConfigData lData = new ConfigData("usage");
    // Names may contain dots, hyphens and digits after the first character, and the alias is
    // optional.
    lData.addItem(new ConfigItem("log.level-2", "lv", "h", null, lValue));
    lData.addItem(new ConfigItem("plain", null, "h", null, lValue));
    // The constructor refuses an alias of this dotted, hyphenated form, and refuses a name or
    // alias that starts with a digit.
    assertThrows(IllegalArgumentException.class, () -> new ConfigItem("x", "log.level-2", "h", null, lValue));
    assertThrows(IllegalArgumentException.class, () -> new ConfigItem("2fast", null, "h", null, lValue));
    assertThrows(IllegalArgumentException.class, () -> new ConfigItem("x", "2fast", "h", null, lValue));
    // addItem refuses a repeated name, a repeated alias, and a mandatory item that is not
    // readable.
    ConfigItem lMandatory = new ConfigItem("m", null, "h", null, lValue);
    lMandatory.setMandatory(true);
    lMandatory.setReadable(false);
    for (ConfigItem lItem : new ConfigItem[] {new ConfigItem("log.level-2", null, "h", null, lValue),
        new ConfigItem("x", "lv", "h", null, lValue), lMandatory}) {
      assertThrows(IllegalArgumentException.class, () -> lData.addItem(lItem));
    }
    // The refused items leave the count at the two items added before them.
    assertEquals(2, lData.getItemCount());
    assertSame(lData.getItem("log.level-2"), lData.getItem("lv"));
    assertThrows(NoSuchElementException.class, () -> lData.getItem(""));
    assertThrows(NoSuchElementException.class, () -> lData.getItem("x"));
  }

  /** Load a properties file, check the mandatory items and save the values back. */
  @Test
  public void loadAndSave() throws Exception {
    // host and port are mandatory, only port and tags are writeable, and secret is not readable.
    String lsSpec = "<ConfigItem name='host' type='String' value='lo' helpId='h' readable='true' mandatory='true'/>"
        + "<ConfigItem name='port' alias='p' type='Integer' value='80' helpId='h' readable='true'"
        + " writeable='true' mandatory='true'/>"
        + "<ConfigItem name='tags' type='Map' helpId='h' readable='true' writeable='true'/>"
        + "<ConfigItem name='n' type='Integer' value='5' helpId='h' readable='true'/>"
        + "<ConfigItem name='secret' type='String' value='s' helpId='h'/>";
    ConfigData lData = parse(lsSpec);
    File lOut = new File(mTmp.getRoot(), "out");
    // The file "out" does not exist yet, and loading it does not throw. host still counts as
    // missing even though it has a default value.
    lData.load(lOut.getPath());
    try {
      lData.checkMandatoryConfigItems();
      fail();
    } catch (ConfigMissingItemException e) {
      assertEquals("host", e.getMessage());
    }
    try {
      // n=x leaves n at 5 without the load failing, and secret=y is ignored. The
      // System.setProperty. prefix sets a system property: ${port} is replaced by the item value
      // 80, while the unknown ${nope} is kept as written.
      lData.load(write("a", "n=x\nhost=remote\nsecret=y\nSystem.setProperty.app.home=${port}/x\n"
          + "System.setProperty.app.other=${nope}\n").getPath());
      assertEquals("80/x", System.getProperty("app.home"));
      assertEquals("${nope}", System.getProperty("app.other"));
    } finally {
      System.clearProperty("app.home");
      System.clearProperty("app.other");
    }
    ConfigItem lHost = lData.getItem("host");
    assertTrue(lHost.isLoaded() && !lHost.isModified());
    assertEquals("remote", lHost.getString());
    assertEquals("s", lData.getItem("secret").getString());
    assertEquals(5, lData.getItem("n").getInteger());
    // Only host has been loaded so far, so port is now the first mandatory item reported.
    try {
      lData.checkMandatoryConfigItems();
      fail();
    } catch (ConfigMissingItemException e) {
      assertEquals("port", e.getMessage());
    }
    // The alias p sets port on load, and the unknown key keep is ignored.
    File lFile = write("b", "p=81\nkeep=1\n");
    lData.load(lFile.getPath());
    assertEquals(81, lData.getItem("port").getInteger());
    lData.checkMandatoryConfigItems();
    lData.save(lOut.getPath());
    // At this point save must not create the file.
    assertFalse(lOut.exists());
    lData.getItem("port").setInteger(82);
    lData.getItem("tags").parseValue(",a,,b");
    // Saving into the existing file keeps its foreign key keep, writes the new port value, leaves
    // out host (not writeable) and starts with the header comment.
    lData.save(lFile.getPath());
    assertTrue(new String(Files.readAllBytes(lFile.toPath()), "ISO-8859-1")
        .startsWith("# application configuration settings"));
    Properties lSaved = PropertyFile.loadProperties(lFile);
    assertEquals("1", lSaved.getProperty("keep"));
    assertEquals("82", lSaved.getProperty("port"));
    assertNull(lSaved.getProperty("host"));
    lData.save(lOut.getPath());
    ConfigData lRead = parse(lsSpec);
    lRead.load(lOut.getPath());
    // The leading and inner empty entries of ",a,,b" survive the save and the reload.
    assertArrayEquals(new String[] {"", "a", "", "b"}, lRead.getItem("tags").getStrings());
    assertEquals(82, lRead.getItem("port").getInteger());
    lHost.setString("${user.home}/x");
    // Expansion of ${user.home} happens only in the result; the stored string stays unexpanded.
    assertEquals(System.getProperty("user.home") + "/x", lHost.getStringWithSystemPropertiesExpanded());
    assertEquals("${user.home}/x", lHost.getString());
  }
}
