package net.brirodor.config;

/**
 * ConfigInvalidItemArgumentException indicates an invalid argument was applied to a configuration property
 * value.  The constructor takes the logical name of the property and the lexical string of the property.
 */
public class ConfigInvalidItemArgumentException extends ConfigException
{
    private static final long serialVersionUID = -1806146339655492268L;

    /**
     * Create with the given configuration item logical property name (config property) and the property raw
     * value string that failed to parse.
     *
     * @param prop              name of property that failed to assign
     * @param propSubstituted   value of property that failed to assign
     */
    public ConfigInvalidItemArgumentException( String prop, String propSubstituted )
    {
        // The property name comes first and the raw value second; that is the order
        // ConfigException receives them in.
        super( new Object[] { prop, propSubstituted } );
    }
}
