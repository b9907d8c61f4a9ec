package net.brirodor.config;

/**
 * Signals that a mandatory item is missing from the configuration.
 */
public class ConfigMissingItemException extends ConfigException {
	/**
	 * Kept fixed so that serialized instances stay compatible between builds.
	 */
	private static final long serialVersionUID = 868503261259255658L;

	/**
	 * The message is passed to ConfigException unchanged.
	 */
	public ConfigMissingItemException(String pMessage) {
		super(pMessage);
	}
	
}
