/*
 * Checks that VersionInfo.main prints the package name, the version and the release status to
 * standard output.
 */
package net.brirodor.config;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionInfoTest {
  /** VersionInfo.main prints the package, version and status. */
  @Test
  public void mainPrintsVersion() throws Exception {
    // Standard output is redirected to a UTF-8 buffer and restored in the finally block, so a
    // failing main still leaves later tests writing to the real stream.
    PrintStream lOld = System.out;
    ByteArrayOutputStream lBytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(lBytes, true, "UTF-8"));
    try {
      VersionInfo.main(new String[0]);
    } finally {
      System.setOut(lOld);
    }
    String lsOut = lBytes.toString("UTF-8");
    assertTrue(lsOut, lsOut.contains("net.brirodor.config"));
    assertTrue(lsOut, lsOut.contains("0.18.745"));
    assertTrue(lsOut, lsOut.contains("alpha"));
  }
}
