package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class MessagesTest {
  /** Help and argument texts come from the bundle of the class the specification was parsed for. */
  @Test
  public void helpTexts() throws Exception {
    String lsXml = "<ConfigData usageId='u'><ConfigItem name='port' type='Integer' value='1' helpId='opt.port'"
        + " argId='arg.port'/><ConfigItem name='other' type='String' helpId='opt.none'/></ConfigData>";
    ConfigData lData = ConfigDataXmlHelper.parse(new ByteArrayInputStream(lsXml.getBytes("UTF-8")), MessagesTest.class);
    assertEquals("port to listen on", lData.getItem("port").getHelpMessage());
    assertEquals("<number>", lData.getItem("port").getArgMessage());
    assertEquals("opt.none", lData.getItem("other").getHelpMessage());
    try {
      lData.getItem("other").getArgMessage();
      fail();
    } catch (IllegalArgumentException e) {
      // expected: no argId
    }
  }

  /** Configuration exceptions say what is wrong. */
  @Test
  public void exceptionMessages() {
    assertEquals("port", new ConfigMissingItemException("port").getMessage());
    assertEquals("port: why", new ConfigInvalidItemArgumentException("port", "why").getMessage());
    assertEquals("a, b", new ConfigMissingOneOfItemsException("a", "b").getMessage());
  }
}
