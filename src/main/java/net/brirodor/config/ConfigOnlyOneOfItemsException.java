package net.brirodor.config;

import net.brirodor.util.StringTool;

/**
 * Signals that more than one of a certain set of items was found but only one
 * is allowed. The message lists the item names.
 */
public class ConfigOnlyOneOfItemsException extends ConfigException {
	private static final long serialVersionUID = -3069624640863259277L;

	/**
	 * The message is the item names joined with ", ", so a reader sees every alternative.
	 */
	public ConfigOnlyOneOfItemsException(String... pItemNames) {
		super(StringTool.concat(pItemNames, ", "));
	}
}
