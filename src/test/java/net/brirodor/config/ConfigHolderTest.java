package net.brirodor.config;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Properties;
import net.brirodor.util.lang.GlobalTextResolver;
import org.junit.Test;

public class ConfigHolderTest {
  enum Mode { GREEN, RED_ALERT }

  /** Holder whose specification and bundle are the resources named after it. */
  static class Settings extends ConfigHolderBase {
    Settings() { super(Settings.class); }
    Settings(Class pOwner, String pResource) { super(pOwner, pResource); }
    Settings(Settings pSource) { super(pSource); }
    public Settings duplicate() { return new Settings(this); }
  }

  /** Holder without a bundle, reading a named specification. */
  static class Plain extends Settings {
    Plain(String pResource) { super(Plain.class, pResource); }
  }

  /** A holder gives and takes typed values, saves, loads, resets, duplicates and assigns them. */
  @Test
  public void holdsTypedValues() {
    Settings lS = new Settings();
    assertEquals(Mode.GREEN, lS.getEnum(Mode.class, "mode"));
    assertEquals(Color.RED, lS.getColor("color"));
    Properties lIn = new Properties();
    lIn.setProperty("color", "#ff,0x0,0377");
    lS.load(lIn);
    assertEquals(new Color(255, 0, 255), lS.getColor("color"));
    lS.setString("color", "darkgray");
    assertEquals(Color.DARK_GRAY, lS.getColor("color"));
    lS.setEnum(Mode.class, "mode", Mode.RED_ALERT);
    assertEquals(Mode.RED_ALERT, lS.getEnum(Mode.class, "mode"));
    lS.setColor("color", new Color(1, 2, 3));
    lS.setInteger("count", 5);
    assertEquals(5, lS.getInteger("count"));
    Properties lOut = lS.saveNonDefault();
    assertEquals(3, lOut.size());
    assertEquals("redAlert", lOut.getProperty("mode"));
    assertEquals("1,2,3", lOut.getProperty("color"));
    assertEquals("5", lOut.getProperty("count"));
    assertEquals("ab", lS.saveAll().getProperty("code"));
    Settings lD = lS.duplicate();
    assertEquals(lS, lD);
    lD.reset();
    assertTrue(lD.isReset());
    assertFalse(lS.isReset() || lS.equals(lD));
    lD.load(lOut);
    assertEquals(lS, lD);
    lD.reset();
    lD.assign(lS);
    assertEquals(lS, lD);
    try {
      lS.setInteger("mode", 1);
      fail();
    } catch (IllegalArgumentException e) {
      // expected: wrong type
    }
    try {
      lS.setString("color", "nope");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(new Color(1, 2, 3), lS.getColor("color"));
    }
    lS.setString("mode", "blue");
    try {
      lS.getEnum(Mode.class, "mode");
      fail();
    } catch (IllegalStateException e) {
      // expected: no such constant
    }
  }

  private static String codeError(Settings pS) {
    try {
      pS.setString("code", "X");
      return null;
    } catch (IllegalArgumentException e) {
      return e.getMessage();
    }
  }

  /** A broken constraint is told in the holder's own text if its bundle has one, else in the default text. */
  @Test
  public void localizesConstraintError() {
    Object lBefore = GlobalTextResolver.getInstance().getCurrent();
    assertEquals("code must be lower case: X", codeError(new Settings()));
    assertEquals("value 'X' does not match the pattern '[a-z]+'", codeError(new Plain("ConfigHolderTest$Settings.xml")));
    assertSame(lBefore, GlobalTextResolver.getInstance().getCurrent());
    try {
      new Plain("none.xml");
      fail();
    } catch (IllegalArgumentException e) {
      // expected: no specification
    }
  }
}
