package net.brirodor.config;

/**
 * Signals that an item is present in the configuration but its argument
 * is missing or an empty string.
 */
public class ConfigMissingItemArgumentException extends ConfigException {
	/**
	 * Kept fixed so that serialized instances stay compatible between builds.
	 */
	private static final long serialVersionUID = 8026814792456990709L;

	/**
	 * The message is passed to ConfigException unchanged.
	 */
	public ConfigMissingItemArgumentException(String pMessage) {
		super(pMessage);
	}	
}
