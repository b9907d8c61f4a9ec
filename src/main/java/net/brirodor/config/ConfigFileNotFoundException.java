package net.brirodor.config;

/**
 * Exception for missing configuration file.
 */
public class ConfigFileNotFoundException extends ConfigException {
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID =
      6133003250905773316L;
  /**
   * Creates exception for unloadable file.
   * @param pFileName missing file.
   */
  public ConfigFileNotFoundException(final String pFileName) {
    super(new Object[] {pFileName});
  }
}
