/*
 * Tests IniFileData reading INI text from a Reader, merging a second load into existing data,
 * looking up groups and items, and adding items with setItem, including its refusal of blank
 * names.
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.junit.Test;

public class IniFileDataTest {
  /** Read groups and items of an INI file and set items. */
  @Test
  public void readAndSet() throws Exception {
    // Items before any section go to group "[]", and the line starting with ";" is skipped. Spaces
    // inside "[ g1 ]" are trimmed, and the repeated [g1] merges into the earlier group, where "a =
    // 3" replaces 1. A key with no "=" gets "", and only the first "=" splits the line.
    IniFileData lIni = new IniFileData(new StringReader(
        "top = 1\n; note = x\n[ g1 ]\na = 1\nb\n[g2]\na = 2\n[g1]\na = 3\nc=x=y\n"));
    assertEquals("1", lIni.getItem("[]", "top"));
    assertEquals(1, lIni.getGroup("[]").size());
    assertEquals(3, lIni.getGroup("g1").size());
    assertEquals("3", lIni.getItem("g1", "a"));
    assertEquals("", lIni.getItem("g1", "b"));
    assertEquals("x=y", lIni.getItem("g1", "c"));
    assertEquals("2", lIni.getItem("g2", "a"));
    // load adds to the data already read instead of replacing it.
    lIni.load(new StringReader("more = 2\n"));
    assertEquals("1", lIni.getItem("[]", "top"));
    assertEquals("2", lIni.getItem("[]", "more"));
    assertNull(lIni.getGroup("g3"));
    // setItem creates the group when it is absent.
    lIni.setItem("g3", "k", "v");
    assertEquals("v", lIni.getGroup("g3").get("k"));
    assertThrows(IllegalArgumentException.class, () -> lIni.setItem(" ", "k", "v"));
    assertThrows(IllegalArgumentException.class, () -> lIni.setItem("g1", "", "v"));
  }
}
