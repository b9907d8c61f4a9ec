/*
 * Configuration exception for a single item, passing that item's string unchanged to
 * ConfigException.
 */
package net.brirodor.config;

public class ConfigInvalidItemException extends ConfigException
{
    private static final long serialVersionUID = -6796658366852468530L;

    public ConfigInvalidItemException( String item )
    {
        super( item );

    }
}
