package net.brirodor.config;

/**
 * Signals that saving a configuration failed.
 */
public class ConfigSavingFailedException extends ConfigException {
	/**
	 * Kept fixed so that serialized instances stay compatible between builds.
	 */
	private static final long serialVersionUID = 1023253185598576716L;

	/**
	 * The message is passed to ConfigException unchanged.
	 */
	public ConfigSavingFailedException(String pMessage) {
		super(pMessage);
	}	
}
