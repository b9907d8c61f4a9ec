package net.brirodor.util;

import java.util.logging.Level;

/**
 * Logger of a class, writing to java.util.logging.
 */
public final class Logger {
  /**
   * Underlying logger, named after the class.
   */
  private final java.util.logging.Logger mLogger;
  /**
   * Creates the logger of a class.
   * @param pClass class that logs.
   */
  private Logger(final Class<?> pClass) {
    mLogger = java.util.logging.Logger.getLogger(pClass.getName());
  }
  /**
   * Gets the logger of a class.
   * @param pClass class that logs.
   * @return logger named after the class.
   */
  public static Logger getLogger(final Class<?> pClass) {
    return new Logger(pClass);
  }
  /**
   * Tells whether debug messages are logged.
   * @return true if level FINE is logged.
   */
  public boolean isDebugEnabled() {
    return mLogger.isLoggable(Level.FINE);
  }
  /**
   * Tells whether info messages are logged.
   * @return true if level INFO is logged.
   */
  public boolean isInfoEnabled() {
    return mLogger.isLoggable(Level.INFO);
  }
  /**
   * Logs a debug message at level FINE.
   * @param pMessage message.
   */
  public void debug(final String pMessage) {
    log(Level.FINE, pMessage, null);
  }
  /**
   * Logs an info message at level INFO.
   * @param pMessage message.
   */
  public void info(final String pMessage) {
    log(Level.INFO, pMessage, null);
  }
  /**
   * Logs a warning at level WARNING.
   * @param pMessage message.
   */
  public void warn(final String pMessage) {
    log(Level.WARNING, pMessage, null);
  }
  /**
   * Logs a warning with its cause at level WARNING.
   * @param pMessage message.
   * @param pThrown cause.
   */
  public void warn(final String pMessage, final Throwable pThrown) {
    log(Level.WARNING, pMessage, pThrown);
  }
  /**
   * Logs an error with its cause at level SEVERE.
   * @param pMessage message.
   * @param pThrown cause.
   */
  public void error(final String pMessage, final Throwable pThrown) {
    log(Level.SEVERE, pMessage, pThrown);
  }
  /**
   * Logs a message with the logging class as its source.
   * @param pLevel level.
   * @param pMessage message.
   * @param pThrown cause or null.
   */
  private void log(final Level pLevel, final String pMessage, final Throwable pThrown) {
    mLogger.logp(pLevel, mLogger.getName(), null, pMessage, pThrown);
  }
}
