package net.brirodor.config;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Properties;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.Assignable;
import net.brirodor.util.ColorTool;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.EnumHelper;
import net.brirodor.util.HashTool;
import net.brirodor.util.JavaTool;
import net.brirodor.util.ReflectorNameMapper;
import net.brirodor.util.ReflectorNameMapperImplPlain;
import net.brirodor.util.Resettable;
import net.brirodor.util.lang.FixedClassMessageTextResolver;
import net.brirodor.util.lang.GlobalTextResolver;

import org.xml.sax.SAXException;

/**
 * ConfigHolderBase backs a data class with configuration data.
 * The configuration specification is read from an embedded resource of the
 * owner class, by default named after the owner class with an ".xml" suffix.
 * The configuration specification format is described by the 
 * schema of {@link ConfigDataXmlHelper}.  
 */
abstract public class ConfigHolderBase implements Assignable<ConfigHolderBase>, Comparable<ConfigHolderBase>, Duplicatable<ConfigHolderBase>, Resettable, Serializable
{
    private static final long serialVersionUID = 6420867413468027975L;
    final private ConfigData mConfig;


    protected ConfigHolderBase( Class owner )
    {
        // The resource name is the pure class name of owner plus ".xml". Class.getResourceAsStream
        // resolves a name without a leading '/' against owner's package.
        this( owner, JavaTool.getPureClassName( ArgumentTool.nonNullArgument( owner ) ) + ".xml" );
    }

    protected ConfigHolderBase( Class owner, final String resource )
    {
        try
        {
            final InputStream in = ArgumentTool.nonNullArgument( owner).getResourceAsStream( resource );
            
            // A missing resource comes back as null rather than an exception, so it is turned into
            // IllegalArgumentException here instead of reaching the parser.
            if ( in == null)
            {
                throw new IllegalArgumentException( "class " + owner.getName() + " could not find " +
                        "embedded resource with configuration specification: " + resource );   
            }
            
            // mConfig is final and set only here or in the copy constructor, so every method below
            // can use it without a null check.
            mConfig = ConfigDataXmlHelper.parse( in, owner );
        }
        catch ( IOException e )
        {
            // IO and parse failures both surface as IllegalArgumentException, so callers
            // constructing a holder deal with one unchecked type.
            throw new IllegalArgumentException( "invalid configuration specification: " + e, e );
        }
        catch ( SAXException e )
        {
            throw new IllegalArgumentException( "invalid configuration specification: " + e, e );
        }

    }

    /**
     * Required for Duplicatable
     *
     * @param assignee
     */
    protected ConfigHolderBase( ConfigHolderBase assignee )
    {
        // The duplicate gets its own ConfigData instance rather than sharing the reference, so
        // assign, load or reset on one does not swap the other's object.
        mConfig = new ConfigData( assignee.mConfig );
    }

    /**
     * Required for Duplicatable instances.
     *
     * @return new instance with same data as this
     */
    abstract public ConfigHolderBase duplicate();


    public final Properties saveAll()
    {
        return save( new Properties(), false, false );
    }
        
    
    public final Properties saveNonDefault()
    {
        return save( new Properties(), true, false );
    }
    
    
    public final Properties save( Properties props, boolean setNonDefaultOnly, boolean includeComments )
    {
        mConfig.save( props, setNonDefaultOnly, includeComments );
        // Returns the same Properties passed in, so calls can be chained or an existing set
        // extended.
        return props;
    }


    public final void load( Properties props)
    {
        // Seals by default; use load(props, false) to keep the items' loaded state.
        load( props, true);
    }
    
    
    public final void load( Properties props, boolean seal)
    {
        mConfig.load( props );
        
        if ( seal)
        {
            // mark every item as unloaded after the load; pass seal==false to skip this
            for( ConfigItem item : mConfig.getItems() )
            {
                item.setUnloaded();
            }
        }
    }


    protected final boolean getBoolean( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getBoolean();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setBoolean( String name, boolean value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final int getInteger( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getInteger();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setInteger( String name, int value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final long getLong( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getLong();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setLong( String name, long value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final float getFloat( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getFloat();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setFloat( String name, float value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final double getDouble( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getDouble();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setDouble( String name, double value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final String getString( String name ) throws NoSuchElementException, IllegalStateException
    {
        return mConfig.getItem( name ).getString();
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setString( String name, String value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, value );
    }


    protected final <T extends Enum<T>> T getEnum( Class<T> clazz, String name ) throws NoSuchElementException, IllegalStateException
    {
        // setEnum writes names through mapToCamelCase and this reads them back through
        // mapToConstantName, so both sides must use the same mapper.
        ReflectorNameMapper reflector = new ReflectorNameMapperImplPlain();
        
        //
        // first, read the property as string, then map that name to a constant name and parse into enum
        //
        try
        {
            return EnumHelper.parseFromName( clazz, 
                                             reflector.mapToConstantName( getString( name ) ),
                                             false, false );
        }
        catch( IllegalArgumentException e )
        {
            // A stored name that matches no constant is reported as bad state, not a bad argument,
            // because the caller only supplied the property name.
            throw new IllegalStateException( e.getMessage(), e );
        }
    }

    protected final <T extends Enum<T>> void setEnum( Class<T> clazz, String name, T val )
          throws NoSuchElementException, IllegalArgumentException
    {
        ReflectorNameMapper reflector = new ReflectorNameMapperImplPlain();

        // A null constant reaches setValue as null and is rejected there with
        // IllegalArgumentException.
        setValue( name, val == null ? null : reflector.mapToCamelCase( val.toString(), true ) );
    }


    protected final Color getColor( String name ) throws NoSuchElementException, IllegalStateException
    {
        //
        // first, special read from properties as string, then parse into color
        //
        String colorString = getString( name );
        // parseColor is given null as its fallback, so a null result means the stored string did
        // not parse.
        Color c = ColorTool.parseColor( colorString, null );
        
        if ( c == null)
        {
            throw new IllegalStateException( "invalid color format '" + colorString + "'" );
        }
        
        return c;
    }

    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    protected final void setColor( String name, Color value ) throws NoSuchElementException, IllegalArgumentException
    {
        setValue( name, ColorTool.formatColor( value ) );
    }


    /**
     * Update the given member with value.
     *
     * @param name   name of property
     * @param value  value to be applied to named property
     * @throws NoSuchElementException   if named member is not found
     * @throws IllegalArgumentException if value is illegal
     */
    private void setValue( String name, Object value ) throws NoSuchElementException, IllegalArgumentException
    {
        // Null is rejected for every setter, including setString and setEnum, so a property cannot
        // be cleared this way.
        if ( value == null )
        {
            throw new IllegalArgumentException( "setting a null value is not supported" );
        }

        try
        {
            mConfig.getItem( name ).setCheckedValue( value );
                        
        }
        catch( ConstraintViolationException e )
        {
            // resolve the localized message in the context of the concrete class
            final GlobalTextResolver resolver = GlobalTextResolver.getInstance();
            // The message must be resolved while this class's resolver context is pushed.
            // getLocalizedMessage runs before the throw leaves the try, and finally pops the
            // context on the way out.
            resolver.pushContext( new FixedClassMessageTextResolver( getClass(), resolver.getCurrent() ) );
            try
            {
                throw new IllegalArgumentException( e.getLocalizedMessage(), e );
            }
            finally
            {
                resolver.popContext();
            }
        }
        catch ( IllegalStateException e )
        {
            // Setters declare only IllegalArgumentException, so state errors from the item are
            // converted too.
            throw new IllegalArgumentException( e.getMessage(), e );
        }
    }


    /* (non-Javadoc)
    * @see net.brirodor.util.Resettable#reset()
    */
    public final void reset()
    {
        mConfig.reset();
    }


    /* (non-Javadoc)
    * @see net.brirodor.util.Resettable#isReset()
    */
    public final boolean isReset()
    {
        return mConfig.isReset();
    }


    /* (non-Javadoc)
     * @see net.brirodor.util.Assignable#assign(java.lang.Object)
     */
    final public void assign( ConfigHolderBase assignee )
    {
        // The class check comes first, so assigning between different subclasses fails even when
        // the object is the same. A null assignee throws NullPointerException here.
        if ( getClass() != assignee.getClass() )
        {
            throw new ClassCastException( "cannot assign " + assignee.getClass() + " to " + getClass() );
        }

        // Self-assignment is skipped, so doAssign never sees its own instance.
        if ( assignee != this )
        {
            doAssign( assignee );
        }
    }


    /**
     * Subclasses can override this assignment.
     *
     * @param assignee same type as <code>this</code>
     */
    protected void doAssign( Object assignee )
    {
        // assign has already matched the classes, so this cast holds when called through assign.
        assignConfig( (ConfigHolderBase) assignee );
    }

    /**
     * {@inheritDoc}
     * Final; if needed, subclasses can compare
     * members by overriding {@link #compareMembers(Object)}.
     */
    final public int compareTo( ConfigHolderBase that )
    {
        if ( this == that )
        {
            return 0;
        }
        else if ( that == null )
        {
            // Null sorts before any holder.
            return 1;
        }
        else if ( this.getClass() != that.getClass() )
        {
            // When we need a total order from a partial order.
            return this.getClass().getName().compareTo( that.getClass().getName() );
        }
        else
        {
            return compareMembers( that );
        }
    }

    /**
     * If members need compared, this method can be overriden.  Compare this to that after both are
     * determined to be of the same class.
     *
     * @param that class type that is assignable to this
     */
    protected int compareMembers( Object that )
    {
        int i = 0;

        // compareTo calls this only after matching classes, so the cast holds.
        ConfigHolderBase test = (ConfigHolderBase) that;

        if ( ( i = CompareTool.compare( mConfig, test.mConfig ) ) != 0 )
        {
            return i;
        }

        return i;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    final public boolean equals( Object that )
    {
        if ( that == this )
        {
            return true;
        }
        else if ( that == null || getClass() != that.getClass() )
        {
            // Matching getClass() rather than instanceof keeps equals symmetric between
            // subclasses, matching compareTo and hashCode.
            return false;
        }
        else
        {
            return isEqual( that );
        }
    }

    /**
     * If members need compared, this method can be overriden.  Compare for equality this to that
     * after both are determined to be of the same class.
     *
     * @param that class type that is assignable to this
     */
    protected boolean isEqual( Object that )
    {
        ConfigHolderBase test = (ConfigHolderBase) that;

        return mConfig.equals( test.mConfig );
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    final public int hashCode()
    {
        // The class hash is folded in so equal configs in different subclasses hash apart,
        // consistent with equals requiring the same class.
        return HashTool.combine( getClass().hashCode(), computeHashCode() );
    }

    protected int computeHashCode()
    {
        return mConfig.hashCode();
    }

    public String toString()
    {
        return mConfig.toString();
    }


    /**
     * @param assignee
     */
    private void assignConfig( ConfigHolderBase assignee )
    {
        mConfig.assign( assignee.mConfig );
    }


}
