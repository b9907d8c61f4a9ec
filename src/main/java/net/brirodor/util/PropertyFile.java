package net.brirodor.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Reads and writes properties files.
 */
public final class PropertyFile {
  /**
   * No instances.
   */
  private PropertyFile() {
  }
  /**
   * Loads the properties of a file.
   * @param pFile properties file.
   * @return the properties, empty when the file does not exist.
   * @throws IOException on read error.
   */
  public static Properties loadProperties(final File pFile) throws IOException {
    final Properties lProperties = new Properties();
    if (pFile.exists()) {
      final InputStream lIn = new FileInputStream(pFile);
      try {
        lProperties.load(lIn);
      } finally {
        lIn.close();
      }
    }
    return lProperties;
  }
  /**
   * Writes the properties to a file, creating it when missing: first the
   * header line as given, then each entry escaped as Properties.store escapes
   * it, without a date comment.
   * @param pFile properties file.
   * @param pProperties properties to be written.
   * @param pHeader header line, starting with '#'.
   * @param pbSorted true if the entries are written sorted by key.
   * @throws IOException on write error.
   */
  public static void storeProperties(final File pFile, final Properties pProperties,
                                     final String pHeader, final boolean pbSorted)
                                     throws IOException {
    final List<String> lKeys = new ArrayList<String>();
    for (Object lKey : pProperties.keySet()) {
      lKeys.add((String) lKey);
    }
    if (pbSorted) {
      Collections.sort(lKeys);
    }
    final OutputStream lOut = new FileOutputStream(pFile);
    try {
      lOut.write((pHeader + System.getProperty("line.separator")).getBytes("ISO-8859-1"));
      for (String lsKey : lKeys) {
        // store one entry alone and drop its first line, the date comment
        final Properties lEntry = new Properties();
        lEntry.setProperty(lsKey, pProperties.getProperty(lsKey));
        final ByteArrayOutputStream lBuffer = new ByteArrayOutputStream();
        lEntry.store(lBuffer, null);
        final byte[] lBytes = lBuffer.toByteArray();
        int liStart = 0;
        while (lBytes[liStart] != '\n') {
          liStart++;
        }
        lOut.write(lBytes, liStart + 1, lBytes.length - liStart - 1);
      }
    } finally {
      lOut.close();
    }
  }
}
