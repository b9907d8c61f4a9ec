package net.brirodor.config;

/**
 * Signals that loading a configuration failed.
 */
public class ConfigLoadingFailedException extends ConfigException {
	/**
	 * Kept fixed so that serialized instances stay compatible between builds.
	 */
	private static final long serialVersionUID = 3363285564748227622L;

	/**
	 * The message is passed to ConfigException unchanged.
	 */
	public ConfigLoadingFailedException(String pMessage) {
		super(pMessage);
	}	
}
