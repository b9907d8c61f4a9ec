package net.brirodor.config;

import net.brirodor.util.StringTool;

/**
 * Signals that none of a certain set of items was found but exactly one is
 * required. The message lists the item names.
 */
public class ConfigMissingOneOfItemsException extends ConfigException {
	private static final long serialVersionUID = -7513084667736585989L;

	/**
	 * The message is the item names joined with ", ", so a reader sees every alternative.
	 */
	public ConfigMissingOneOfItemsException(String... pItemNames) {
		super(StringTool.concat(pItemNames, ", "));
	}
}
