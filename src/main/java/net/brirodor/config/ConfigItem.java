/*
 * Holds one named configuration setting: a checked name, an optional alias, message ids resolved
 * against a resource class, a current value and a default value kept as separate CoreTypeValue
 * duplicates, optional constraints, and a set of flags. Values come in as text through parseValue,
 * through the typed setters, or through setObject and setCheckedValue; parsing, the scalar setters
 * and setObject set the modified and loaded flags when the value changes. makeDefault and reset
 * move a value between current and default and clear both flags, and shouldBeSaved reads the
 * writeable and modified flags. The copy constructor, duplicate and assign all go through
 * copyFrom. equals, hashCode and compareTo each cover all fourteen fields, the flags included.
 */
package net.brirodor.config;

import java.io.Serializable;
import java.util.Iterator;

import net.brirodor.core.Constraint;
import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeSpec;
import net.brirodor.core.CoreTypeValue;
import net.brirodor.core.CoreTypeValueBoolean;
import net.brirodor.core.CoreTypeValueByte;
import net.brirodor.core.CoreTypeValueDouble;
import net.brirodor.core.CoreTypeValueFloat;
import net.brirodor.core.CoreTypeValueInteger;
import net.brirodor.core.CoreTypeValueLong;
import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.core.CoreTypeValueShort;
import net.brirodor.core.CoreTypeValueString;
import net.brirodor.util.ASCIITool;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.Assignable;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.DuplicateTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;
import net.brirodor.util.Logger;
import net.brirodor.util.Resettable;
import net.brirodor.util.StringTokenizer;
import net.brirodor.util.StringTool;
import net.brirodor.util.lang.Message;

/**
 * The class is final, so the getClass() checks in assign, equals and compareTo always compare
 * ConfigItem with ConfigItem, and the protected hooks cannot be overridden in a subclass.
 */
public final class ConfigItem
    implements Assignable<ConfigItem>, Comparable<ConfigItem>, Duplicatable<ConfigItem>, Resettable, Serializable {
    /**
     * Used for debug traces and for the error that is logged when a parse failure is ignored.
     */
    private static final Logger logger = Logger.getLogger(ConfigItem.class);
    private static final long serialVersionUID = 1957629502030074182L;

    private String mName;      // short tag name
    /**
     * Stored as "" rather than null when absent, so hasAlias can test the length without a null
     * check.
     */
    private String mAlias;     // alias name or ""
    /**
     * Stays null until the first addConstraint; while it is null, checkConstraints and
     * setCheckedValue accept any value.
     */
    private CoreTypeSpec mSpec;
    /**
     * The runtime class of this value decides which typed accessors work; a CoreTypeValueMap makes
     * the item multi-string.
     */
    private CoreTypeValue mValue;
    /**
     * Separate object from mValue: reset copies it into mValue and makeDefault copies mValue into
     * it.
     */
    private CoreTypeValue mDefValue;
    private String mHelpId;        // Message ID in resource bundle
    private String mArgId;         // Message ID of command line arguments or ""
    /**
     * Bundle class that getHelpMessage and getArgMessage pass to Message together with the ids.
     */
    private Class mResClass;   // Bundle class in those MessageIDs are resolved

    private boolean mbMandatory;
    private boolean mbCmdLineOption;
    /**
     * Only readable starts as true; all other flags start false.
     */
    private boolean mbReadable = true;
    private boolean mbWriteable;
    /**
     * Set by parseValue, the scalar setters and setObject; cleared by makeDefault, reset and
     * setUnmodified; read by shouldBeSaved when filtering.
     */
    private boolean mbModified;
    private boolean mbLoaded;

    public ConfigItem(String pName, String pAlias, String pHelpId, String pArgId, CoreTypeValue pValue)
        throws IllegalArgumentException {
        // Uses this class itself as the resource class for message lookups.
        this(pName, pAlias, pHelpId, pArgId, pValue, ConfigItem.class);
    }

    /**
     * Rules differ per argument: name and help id are mandatory and use name rules, alias and arg
     * id are optional (null or "" becomes ""), and alias uses the stricter alias rules. For
     * example "log.level" is accepted as a name but throws when given as alias.
     */
    public ConfigItem(String pName, String pAlias, String pHelpId, String pArgId, CoreTypeValue pValue, Class pResClass)
        throws IllegalArgumentException {
        checkNameFormat(pName, true);
        mName = pName;

        if (pAlias == null || pAlias.length() == 0) {
            mAlias = "";
        } else {
            checkNameFormat(pAlias, false);
            mAlias = pAlias;
        }

        checkNameFormat(pHelpId, true);
        mHelpId = pHelpId;

        if (pArgId == null || pArgId.length() == 0) {
            mArgId = "";
        } else {
            checkNameFormat(pArgId, true);
            mArgId = pArgId;
        }

        // nonNullArgument returns its argument, so the check and the assignment happen in one
        // step.
        mResClass = ArgumentTool.nonNullArgument(pResClass, "pResClass");

        ArgumentTool.nonNullArgument(pValue, "pValue");
        // The wrapped object must be present as well, not only the wrapper.
        ArgumentTool.assertTrue(pValue.getValueObject() != null, "value object is null");

        mSpec = null;
        // Current and default get their own duplicates, so makeDefault and reset copy between two
        // distinct objects instead of one reference shared with the caller.
        mValue = pValue.duplicate();
        mDefValue = pValue.duplicate();

        if (logger.isDebugEnabled()) {
            logger.debug(mName + " created");
        }
    }

    /**
     * Runs no name checks and relies on the source already being valid; a null source throws
     * NullPointerException at its first field access in copyFrom.
     */
    public ConfigItem(ConfigItem pSource) {
        copyFrom(pSource);
    }

    /** {@inheritDoc} */
    public ConfigItem duplicate() {
        // The fresh copy from the copy constructor is handed to DuplicateTool.checkDuplicated
        // together with this, and whatever that returns is the result.
        return DuplicateTool.checkDuplicated(this, new ConfigItem(this));
    }

    /** {@inheritDoc} */
    public final void assign(ConfigItem pOther) {
        // A null argument throws NullPointerException here; self-assignment is skipped because
        // copying onto itself would only re-duplicate its own values.
        if (getClass() != pOther.getClass()) {
            throw new ClassCastException("cannot assign " + pOther.getClass() + " to " + getClass());
        }
        if (pOther != this) {
            doAssign(pOther);
        }
    }

    protected void doAssign(Object pOther) {
        // The cast cannot fail, because assign has already checked that the classes match.
        copyFrom((ConfigItem) pOther);
    }

    /**
     * Define current value as "default" value.
     */
    public void makeDefault() {
        // The current value becomes the new baseline, and the flags are cleared so the item no
        // longer counts as changed or loaded.
        mDefValue.assign(mValue);
        mbModified = false;
        mbLoaded = false;

        if (logger.isDebugEnabled()) {
            logger.debug(mName + " made default to " + mDefValue);
        }
    }

    /**
     * Reset to default value.
     */
    public void reset() {
        // Restores the default into the existing mValue object and clears both flags, so
        // shouldBeSaved with the reset filter will skip this item afterwards.
        mValue.assign(mDefValue);
        mbModified = false;
        mbLoaded = false;

        if (logger.isDebugEnabled()) {
            logger.debug(mName + " reset to " + mDefValue);
        }
    }

    /** {@inheritDoc} */
    public boolean isReset() {
        // Compares values only and ignores the flags: parsing text equal to the default sets
        // modified, yet isReset still returns true.
        return mValue.equals(mDefValue);
    }

    public String getName() {
        return mName;
    }

    public boolean hasAlias() {
        // Safe without a null check because every constructor path and copyFrom store a non-null
        // alias.
        return mAlias.length() > 0;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getHelpId() {
        return mHelpId;
    }

    public String getHelpMessage() {
        // The message is formatted again on every call, from mResClass and mHelpId.
        return new Message(mResClass, mHelpId).format();
    }

    public String getArgId() {
        return mArgId;
    }

    public String getArgMessage() {
        // Items built without an arg id hold "", so this assertion fails for them; check getArgId
        // first.
        ArgumentTool.assertTrue(mArgId != null && mArgId.length() > 0, mName + ": empty argId");
        return new Message(mResClass, mArgId).format();
    }

    public Class getResClass() {
        return mResClass;
    }

    public boolean isMandatory() {
        return mbMandatory;
    }

    public void setMandatory(boolean pMandatory) {
        mbMandatory = pMandatory;
    }

    public boolean isCmdLineOption() {
        return mbCmdLineOption;
    }

    public void setCmdLineOption(boolean pCmdLineOption) {
        mbCmdLineOption = pCmdLineOption;
    }

    public boolean isReadable() {
        return mbReadable;
    }

    public void setReadable(boolean pReadable) {
        mbReadable = pReadable;
    }

    public boolean isWriteable() {
        return mbWriteable;
    }

    public void setWriteable(boolean pWriteable) {
        mbWriteable = pWriteable;
    }

    /**
     * Same test as isReset: value equality with the default.
     */
    public boolean isDefValue() {
        return isReset();
    }

    public boolean isModified() {
        return mbModified;
    }

    public void setModified() {
        mbModified = true;
    }

    public void setUnmodified() {
        mbModified = false;
    }

    public boolean isLoaded() {
        return mbLoaded;
    }

    public void setLoaded() {
        mbLoaded = true;
    }

    /**
     * Package-private, so only code in net.brirodor.config can clear the loaded flag without
     * resetting the value.
     */
    void setUnloaded() {
        mbLoaded = false;
    }

    /**
     * A non-writeable item is never saved. A writeable one is always saved when pResetFilter is
     * false; with the filter it is saved only if modified. Example: writeable and unmodified gives
     * false with the filter and true without it. Whether the value equals the default is only
     * logged.
     */
    public boolean shouldBeSaved(boolean pResetFilter) {
        boolean save = true;
        if (!isWriteable()) {
            save = false;
        }
        if (save) {
            if (pResetFilter) {
                save = isModified();
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug(getName() + " should " + (save ? "" : "not ") + "be saved (writeable=" + isWriteable()
                         + ", modified=" + isModified() + ", default=" + isDefValue() + ")");
        }
        return save;
    }

    /**
     * Test whether a given name string matches the name or alias of this
     * configuration item.
     *
     * @param pName  Name string to test (name or alias)
     *
     * @return true=a match was found
     */
    public boolean doesNameMatch(String pName) {
        boolean bMatch = false;
        // Null or empty input never matches; the empty branch simply leaves bMatch false.
        if (pName == null || pName.length() <= 0) {
        } else if (pName.equals(mName)) {
            bMatch = true;
        } else if (hasAlias() && pName.equals(mAlias)) {
            bMatch = true;
        }
        return bMatch;
    }

    /**
     * Test either the name or the alias of a given item whether it matches a
     * name or alias of this item.
     *
     * @param pOther If this item has a name or alias that also is the name or alias of pOther.
     *
     * @return true=a collision between names and/or aliases was found
     */
    public boolean hasNameClash(ConfigItem pOther) {
        // Tests the other item's name and alias against this item's name and alias, covering all
        // four pairs. Example: this name "port" and the other alias "port" is a clash. A null
        // argument throws NullPointerException.
        boolean bClash = false;
        if (doesNameMatch(pOther.mName)) {
            bClash = true;
        }
        if (pOther.hasAlias()) {
            if (doesNameMatch(pOther.mAlias)) {
                bClash = true;
            }
        }
        return bClash;
    }

    public String formatValue() {
        return formatCoreValue(mValue);
    }

    /**
     * Scalars are written with formatXML. Multi-string maps are joined with commas, no comma after
     * the last item, and an empty map gives "". The branch depends on the class of mValue, not on
     * pValue.
     */
    private String formatCoreValue(CoreTypeValue pValue) {
        String sResult;
        if (!isMultiString()) {
            sResult = pValue.formatXML();
        } else {
            StringBuilder b = new StringBuilder();
            CoreTypeValueMap m = (CoreTypeValueMap) pValue;
            Iterator it = m.getItems();
            while (it.hasNext()) {
                // Each map entry is cast to CoreTypeValueString; any other item type throws
                // ClassCastException.
                b.append(((CoreTypeValueString) it.next()).formatXML());
                if (it.hasNext()) {
                    b.append(",");
                }
            }
            sResult = b.toString();
        }
        return sResult;
    }

    /**
     * Returns the current default value string.
     */
    public String formatDefaultValue() {
        // Formats the default with the same scalar or list rules as the current value.
        return formatCoreValue(mDefValue);
    }

    /**
     * Handles value strings that cannot be parsed gracefully.
     * If value cannot be parsed, it warns and ignores the new value.
     */
    public void parseValue(String pValue) {
        try {
            // With true, the inner method logs and swallows ConstraintViolationException itself,
            // so this catch only satisfies the checked declaration.
            parseValue(pValue, true);
        } catch (ConstraintViolationException e) {
            // the error has been logged already, ignore the new value.
        }
    }

    /**
     * Parses a value string.
     * If pIgnoreParseProblems is set and the value cannot be parsed, it logs the error and
     * keeps the previous value; otherwise the exception is passed on.
     */
    public void parseValue(String pValue, boolean pIgnoreParseProblems) throws ConstraintViolationException {
        CoreTypeValue oldValue = null;
        // The snapshot is taken only when failures will be rolled back; in strict mode oldValue
        // stays null.
        if (pIgnoreParseProblems) {
            oldValue = mValue.duplicate();
        }
        try {
            if (!isMultiString()) {
                // Special case parsing 0x numbers (hex syntax)
                boolean bParsed = false;
                // A 0x or 0X prefix is read as hex for int, long, short and byte items. Parsing is
                // signed: "0xff" gives 255 for an int, but "0x80" for a byte exceeds 127 and
                // throws NumberFormatException.
                if (pValue != null && (pValue.startsWith("0x") || pValue.startsWith("0X"))) {
                    String sub = pValue.substring(2);
                    try {
                        if (mValue instanceof CoreTypeValueInteger) {
                            int nValue = Integer.parseInt(sub, 16);
                            ((CoreTypeValueInteger)mValue).setint(nValue);
                            bParsed = true;
                        } else if (mValue instanceof CoreTypeValueLong) {
                            long nValue = Long.parseLong(sub, 16);
                            ((CoreTypeValueLong)mValue).setlong(nValue);
                            bParsed = true;
                        } else if (mValue instanceof CoreTypeValueShort) {
                            short nValue = Short.parseShort(sub, 16);
                            ((CoreTypeValueShort)mValue).setshort(nValue);
                            bParsed = true;
                        } else if (mValue instanceof CoreTypeValueByte) {
                            byte nValue = Byte.parseByte(sub, 16);
                            ((CoreTypeValueByte)mValue).setbyte(nValue);
                            bParsed = true;
                        }
                    } catch (NumberFormatException e2) {
                        // Do nothing
                    }
                }

                if (!bParsed) {
                    mValue.parseXML(pValue);
                }
            } else {
                CoreTypeValueMap m = (CoreTypeValueMap) mValue;
                // Clearing first makes parsing replace the list rather than append to it; ""
                // yields an empty list, and a null pValue throws NullPointerException at length().
                m.clear();
                if (pValue.length() > 0) {
                    // Each comma-separated token is parsed into its own CoreTypeValueString; "a,b"
                    // gives two items.
                    StringTokenizer tokenizer = new StringTokenizer(pValue, ",");
                    while (tokenizer.hasMoreTokens()) {
                        CoreTypeValueString str = new CoreTypeValueString();
                        str.parseXML(tokenizer.nextToken());
                        m.addItem(str);
                    }
                }
            }

            // Constraints are checked after the new value is stored, so the flags are set only
            // when the check passes.
            this.checkConstraints();

            setModified();
            setLoaded();

            if (logger.isDebugEnabled()) {
                logger.debug(mName + " parsed to " + formatValue());
            }
        } catch (ConstraintViolationException ex) {
            if (!pIgnoreParseProblems) {
                throw ex;
            }
            logger.error("'" + mName + "' ignored parsing error for input '" + pValue + "'", ex);
            // The reference is replaced with the snapshot duplicate taken before parsing, which
            // brings back the previous value.
            mValue = oldValue;
        }
    }

    public void addConstraint(Constraint pConstraint) throws IllegalArgumentException {
        // The spec is created lazily, typed by the current value's class, and later constraints
        // add to the same spec.
        if (mSpec == null) {
            mSpec = new CoreTypeSpec(mValue.getClass());
        }
        mSpec.addConstraint(pConstraint);

        if (logger.isDebugEnabled()) {
            logger.debug(mName + " added constraint: " + pConstraint);
        }
    }

    /**
     * This check checks whether the current value actually satisfies the constraints.
     *
     * @throws ConstraintViolationException  Value does not satisfy constraint.
     */
    public final void checkConstraints() throws ConstraintViolationException {
        if (mSpec != null) {
            // mName is passed along, presumably so that violation reports can name the item.
            mSpec.checkValid(mValue, mName);
        }
    }

    /**
     * Define a new object value of the compatible type.
     *
     * @throws IllegalStateException The value type does not match the previous class of value.
     */
    public final void setCheckedValue(Object pValue) throws IllegalStateException, ConstraintViolationException {
        // The order is: reject null, require a primitive value type, and require an exact class
        // match, so an Integer into a Long item throws IllegalStateException. This method does not
        // change the modified or loaded flags.
        if (pValue == null) {
            throw new IllegalArgumentException("setting a null value is not supported");
        }
        if (!mValue.isPrimitive()) {
            throw new IllegalStateException("not primitive: " + mName);
        }
        if (mValue.getValueClass() != pValue.getClass()) {
            throw new IllegalStateException("cannot set a value of type '" + pValue.getClass().getName() + "' into item with type '" + mValue.getValueClass().getName() + "'");
        }

        // Protect against ConstraintViolationException
        if (mSpec != null) {
            // Validation runs on a duplicate, so a value that breaks a constraint throws before it
            // ever reaches mValue.
            CoreTypeValue xCheckValue = mValue.duplicate();
            xCheckValue.setValueObject(pValue);
            mSpec.checkValid(xCheckValue, mName);
        }
        mValue.setValueObject(pValue);
    }

    /**
     * Return true, if the value is actually mapped to a boolean value type.
     */
    public boolean isBoolean() {
        return (mValue instanceof CoreTypeValueBoolean);
    }

    /**
     * Returns true, if this property is multi-valued (list of Strings)
     */
    public boolean isMultiString() {
        return (mValue instanceof CoreTypeValueMap);
    }

    public boolean getBoolean() throws IllegalStateException {
        boolean value;
        if (!isBoolean()) {
            throw new IllegalStateException("not a boolean: " + mName);
        } else {
            value = ((CoreTypeValueBoolean) mValue).getbooleanSafe();
        }
        return value;
    }

    public void setBoolean(boolean pFlag) {
        if (!isBoolean()) {
            throw new IllegalStateException("not a boolean: " + mName);
        } else {
            // Writing and flagging happen only when the value actually changes; setting the same
            // value leaves modified and loaded as they were.
            if (pFlag != ((CoreTypeValueBoolean) mValue).getboolean()) {
                ((CoreTypeValueBoolean) mValue).setboolean(pFlag);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current value as integer.
     *
     * @throws IllegalStateException Illegal type of value.
     */
    public int getInteger()
        throws IllegalStateException {
        int value;
        if (!(mValue instanceof CoreTypeValueInteger)) {
            throw new IllegalStateException("not an int: " + mName);
        } else {
            // Reads through getintSafe, while setInteger compares against getint.
            value = ((CoreTypeValueInteger) mValue).getintSafe();
        }
        return value;
    }

    /**
     * Set the new integer value
     *
     * @param pValue the new integer value
     */
    public void setInteger(int pValue) {
        if (!(mValue instanceof CoreTypeValueInteger)) {
            throw new IllegalStateException("not an int: " + mName);
        } else {
            // Same change-only rule as the other setters: an equal int leaves the flags untouched.
            if (pValue != ((CoreTypeValueInteger) mValue).getint()) {
                ((CoreTypeValueInteger) mValue).setint(pValue);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current value as long.
     *
     * @throws IllegalStateException Illegal type of value.
     */
    public long getLong()
        throws IllegalStateException {
        long value;
        if (!(mValue instanceof CoreTypeValueLong)) {
            throw new IllegalStateException("not an long: " + mName);
        } else {
            value = ((CoreTypeValueLong) mValue).getlongSafe();
        }
        return value;
    }

    /**
     * Set the new long value
     *
     * @param pValue the new long value
     */
    public void setLong(long pValue) {
        if (!(mValue instanceof CoreTypeValueLong)) {
            throw new IllegalStateException("not an long: " + mName);
        } else {
            // An equal long leaves the flags untouched.
            if (pValue != ((CoreTypeValueLong) mValue).getlong()) {
                ((CoreTypeValueLong) mValue).setlong(pValue);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current value as float.
     *
     * @throws IllegalStateException Illegal type of value.
     */
    public float getFloat()
        throws IllegalStateException {
        float value;
        if (!(mValue instanceof CoreTypeValueFloat)) {
            throw new IllegalStateException("not an float: " + mName);
        } else {
            value = ((CoreTypeValueFloat) mValue).getfloatSafe();
        }
        return value;
    }

    /**
     * Set the new float value
     *
     * @param pValue the new float value
     */
    public void setFloat(float pValue) {
        if (!(mValue instanceof CoreTypeValueFloat)) {
            throw new IllegalStateException("not an float: " + mName);
        } else {
            // A primitive != compare: NaN never equals itself, so passing NaN always rewrites the
            // value and sets the flags.
            if (pValue != ((CoreTypeValueFloat) mValue).getfloat()) {
                ((CoreTypeValueFloat) mValue).setfloat(pValue);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current value as double.
     *
     * @throws IllegalStateException Illegal type of value.
     */
    public double getDouble()
        throws IllegalStateException {
        double value;
        if (!(mValue instanceof CoreTypeValueDouble)) {
            throw new IllegalStateException("not an double: " + mName);
        } else {
            value = ((CoreTypeValueDouble) mValue).getdoubleSafe();
        }
        return value;
    }

    /**
     * Set the new double value
     *
     * @param pValue the new double value
     */
    public void setDouble(double pValue) {
        if (!(mValue instanceof CoreTypeValueDouble)) {
            throw new IllegalStateException("not an double: " + mName);
        } else {
            // Same NaN behaviour as setFloat, through the double != compare.
            if (pValue != ((CoreTypeValueDouble) mValue).getdouble()) {
                ((CoreTypeValueDouble) mValue).setdouble(pValue);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current String value.
     *
     * @throws IllegalStateException Illegal type of value.
     */
    public String getString()
        throws IllegalStateException {
        String value;
        if (!(mValue instanceof CoreTypeValueString)) {
            throw new IllegalStateException("not a String: " + mName);
        } else {
            value = ((CoreTypeValueString) mValue).getString();
        }
        return value;
    }

    /**
     * Gets the current string with system properties expanded.
     * @return The value string where system properties were replaced with their values
     * @throws IllegalStateException Illegal type of value.
     */
    public String getStringWithSystemPropertiesExpanded()
        throws IllegalStateException {
        // Expansion works on the returned string only; the stored value keeps its placeholders.
        return StringTool.expandSystemProperties(getString());
    }

    /**
     * Set the new String value
     *
     * @param pValue the new String value
     */
    public void setString(String pValue) {
        if (!(mValue instanceof CoreTypeValueString)) {
            throw new IllegalStateException("not a String: " + mName);
        } else {
            // A null pValue never equals the stored string, so it is always written and flagged.
            if (!((CoreTypeValueString) mValue).getString().equals(pValue)) {
                ((CoreTypeValueString) mValue).setString(pValue);
                setModified();
                setLoaded();

                if (logger.isDebugEnabled()) {
                    logger.debug(mName + " set to " + mValue);
                }
            }
        }
    }

    /**
     * Return the current value as array of Strings.
     *
     * @return list of Strings
     * @throws IllegalStateException Illegal type of value.
     */
    public String[] getStrings() throws IllegalStateException {
        String[] sResult = null;
        if (!(mValue instanceof CoreTypeValueMap)) {
            throw new IllegalStateException("not a String map: " + mName);
        } else {
            CoreTypeValueMap v = (CoreTypeValueMap) mValue;
            // Builds a new array on each call and casts each item's value object to String.
            sResult = new String[v.getItemCount()];
            for (int i = 0; i < sResult.length; i++) {
                CoreTypeValue componentValue = v.getItem(i);
                sResult[i] = (String) componentValue.getValueObject();
            }
        }
        return sResult;
    }

    /**
     * Return the current value as array of Strings, with system properties expanded.
     *
     * @return list of Strings
     * @throws IllegalStateException Illegal type of value.
     */
    public String[] getStringsWithSystemPropertiesExpanded() throws IllegalStateException {
        // Changes only the fresh array from getStrings, so the stored list keeps its placeholders.
        String[] strings = getStrings();
        for (int i = 0; i < strings.length; i++) {
            strings[i] = StringTool.expandSystemProperties(strings[i]);
        }
        return strings;
    }

    /**
     * Set the new String array values.
     *
     * @param pValues new Strings
     */
    public void setStrings(String[] pValues) throws IllegalStateException {
        if (!(mValue instanceof CoreTypeValueMap)) {
            throw new IllegalStateException("not a String map: " + mName);
        } else {
            CoreTypeValueMap m = (CoreTypeValueMap) mValue;
            // Replaces the whole list; null input leaves it empty. Unlike parseValue, this method
            // sets neither the modified nor the loaded flag.
            m.clear();
            if (pValues != null) {
                for (int i = 0; i < pValues.length; i++) {
                    m.addItem(new CoreTypeValueString(pValues[i]));
                }
            }
        }
    }

    /**
     * Return the core type value.
     */
    public CoreTypeValue getCoreTypeValue() {
        // Returns the live value object, so changes made through it do not update the flags.
        return mValue;
    }

    /**
     * Returns the object value of this property.
     *
     * @return Object value of this property.
     */
    public Object getObject() {
        return mValue.getValueObject();
    }

    /**
     * Set a new value by an abstract object.
     *
     * @param pValue Object representing the value.
     */
    public void setObject(Object pValue) {
        if (pValue == null) {
            throw new IllegalArgumentException("not an Object: null");
        } else if (!(pValue.equals(mValue.getValueObject()))) {
            mValue.setValueObject(pValue);
            setModified();
            setLoaded();

            if (logger.isDebugEnabled()) {
                logger.debug(mName + " set to " + mValue);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public final int compareTo(ConfigItem pOther) {
        int nResult;
        // A null argument sorts before this item; otherwise the order comes from compareMembers.
        if (this == pOther) {
            nResult = 0;
        } else if (pOther == null) {
            nResult = 1;
        } else if (getClass() != pOther.getClass()) {
            nResult = getClass().getName().compareTo(pOther.getClass().getName());
        } else {
            nResult = compareMembers(pOther);
        }
        return nResult;
    }

    /**
     * Compare members of two ConfigItems
     *
     * @param pOther other Object of same type
     * @return negative=this is less than that; 0=both are equal; positive=this is greater than that
     **/
    protected int compareMembers(Object pOther) {
        // Fields are compared in declaration order and the first difference decides, so a sorted
        // collection orders items by name first, then alias, and the flags last.
        int result = 0;
        ConfigItem that = (ConfigItem) pOther;

        // Compare each field until there is an order relationship.
        if ((result = CompareTool.compare(mName, that.mName)) != 0) return result;
        if ((result = CompareTool.compare(mAlias, that.mAlias)) != 0) return result;
        if ((result = CompareTool.compare(mSpec, that.mSpec)) != 0) return result;
        if ((result = CompareTool.compare(mValue, that.mValue)) != 0) return result;
        if ((result = CompareTool.compare(mDefValue, that.mDefValue)) != 0) return result;
        if ((result = CompareTool.compare(mHelpId, that.mHelpId)) != 0) return result;
        if ((result = CompareTool.compare(mArgId, that.mArgId)) != 0) return result;
        if ((result = CompareTool.compare(mResClass, that.mResClass)) != 0) return result;
        if ((result = CompareTool.compare(mbMandatory, that.mbMandatory)) != 0) return result;
        if ((result = CompareTool.compare(mbCmdLineOption, that.mbCmdLineOption)) != 0) return result;
        if ((result = CompareTool.compare(mbReadable, that.mbReadable)) != 0) return result;
        if ((result = CompareTool.compare(mbWriteable, that.mbWriteable)) != 0) return result;
        if ((result = CompareTool.compare(mbModified, that.mbModified)) != 0) return result;
        if ((result = CompareTool.compare(mbLoaded, that.mbLoaded)) != 0) return result;

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean equals(Object pThat) {
        // Because the flags count, an item equals its duplicate only until one of them is modified
        // or loaded.
        boolean result;
        if (pThat == this) {
            result = true;
        } else if (pThat == null || getClass() != pThat.getClass()) {
            result = false;
        } else {
            result = isEqual(pThat);
        }
        return result;
    }

    /**
     * Tests whether two ConfigItems are the same.
     *
     * @param pThat The other Object
     * @return TRUE=members are equal, FALSE = objects are dissimilar
     **/
    protected boolean isEqual(Object pThat) {
        // Now a proper field-by-field evaluation can be made.
        ConfigItem that = (ConfigItem) pThat;
        return EqualTool.equals(this.mName, that.mName)
                && EqualTool.equals(this.mAlias, that.mAlias)
                && EqualTool.equals(this.mSpec, that.mSpec)
                && EqualTool.equals(this.mValue, that.mValue)
                && EqualTool.equals(this.mDefValue, that.mDefValue)
                && EqualTool.equals(this.mHelpId, that.mHelpId)
                && EqualTool.equals(this.mArgId, that.mArgId)
                && EqualTool.equals(this.mResClass, that.mResClass)
                && EqualTool.equals(this.mbMandatory, that.mbMandatory)
                && EqualTool.equals(this.mbCmdLineOption, that.mbCmdLineOption)
                && EqualTool.equals(this.mbReadable, that.mbReadable)
                && EqualTool.equals(this.mbWriteable, that.mbWriteable)
                && EqualTool.equals(this.mbModified, that.mbModified)
                && EqualTool.equals(this.mbLoaded, that.mbLoaded);
    }

    /**
     * {@inheritDoc}
     */
    public final int hashCode() {
        // Covers the same fields as isEqual, so items that are equal also get equal hash codes.
        return HashTool.combine(getClass().hashCode(), computeHashCode());
    }

    /**
     * Compute a hash code for the ConfigItem object
     *
     * @return hash code value.
     **/
    protected int computeHashCode() {
        return HashTool.combine(new int[]{
                HashTool.compute(mName),
                HashTool.compute(mAlias),
                HashTool.compute(mSpec),
                HashTool.compute(mValue),
                HashTool.compute(mDefValue),
                HashTool.compute(mHelpId),
                HashTool.compute(mArgId),
                HashTool.compute(mResClass),
                HashTool.compute(mbMandatory),
                HashTool.compute(mbCmdLineOption),
                HashTool.compute(mbReadable),
                HashTool.compute(mbWriteable),
                HashTool.compute(mbModified),
                HashTool.compute(mbLoaded)
        });
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("<name=");
        b.append(mName);
        if (this.hasAlias()) {
            b.append(", alias=");
            b.append(mAlias);
        }
        b.append(", spec=");
        // Concatenating with "" prints "null" when no constraint has been added yet.
        b.append(mSpec + "");
        b.append(", value=");
        b.append(mValue.toString());
        b.append(", default=");
        b.append(mDefValue.toString());
        b.append(", mandatory=");
        b.append(mbMandatory);
        b.append(", cmdline=");
        b.append(mbCmdLineOption);
        b.append(", readable=");
        b.append(mbReadable);
        b.append(", writeable=");
        b.append(mbWriteable);
        b.append(", modified=");
        b.append(mbModified);
        b.append(", loaded=");
        b.append(mbLoaded);
        b.append(", help=");
        b.append(mHelpId);
        b.append(", arg=");
        b.append(mArgId);
        b.append(">");
        return b.toString();
    }

    /**
     * Strings and the resource class are shared by reference, while the spec and both values are
     * duplicated; all flags are copied, modified and loaded included.
     */
    private void copyFrom(ConfigItem pSource) {
        mName = pSource.mName;
        mAlias = pSource.mAlias;
        if (pSource.mSpec != null) {
            mSpec = pSource.mSpec.duplicate();
        } else {
            mSpec = null;
        }
        mValue = pSource.mValue.duplicate();
        mDefValue = pSource.mDefValue.duplicate();
        mHelpId = pSource.mHelpId;
        mArgId = pSource.mArgId;
        mResClass = pSource.mResClass;
        mbMandatory = pSource.mbMandatory;
        mbCmdLineOption = pSource.mbCmdLineOption;
        mbReadable = pSource.mbReadable;
        mbWriteable = pSource.mbWriteable;
        mbModified = pSource.mbModified;
        mbLoaded = pSource.mbLoaded;
    }

    /**
     * The first character must be a letter according to ASCIITool. After that, names also allow
     * digits and the characters . - _, and aliases allow only letters and digits. Example: "9x"
     * fails both, "log.level" passes only as a name.
     */
    static void checkNameFormat(String pName, boolean pIsName) throws IllegalArgumentException {
        if (pName == null) {
            throw new IllegalArgumentException("invalid name/alias: null");
        } else {
            int nLen = pName.length();
            if (nLen == 0) {
                throw new IllegalArgumentException("name/alias must at least contain a single character");
            } else {
                char ch;

                ch = pName.charAt(0);
                // An empty string has already thrown above, so charAt(0) always exists here.
                if (!ASCIITool.isLetter(ch)) {
                    throw new IllegalArgumentException("name/alias must start with an ordinary letter");
                }
                if (pIsName) {
                    for (int i = 1; i < nLen; i++) {
                        ch = pName.charAt(i);
                        if (!(   ASCIITool.isLetterOrDigit(ch)
                              || ch == '.'
                              || ch == '-'
                              || ch == '_')) {
                            throw new IllegalArgumentException("name must only contain letters, digits and .-_");
                        }
                    }
                } else {
                    for (int i = 1; i < nLen; i++) {
                        if (!ASCIITool.isLetterOrDigit(pName.charAt(i))) {
                            throw new IllegalArgumentException("alias must only contain letters and digits");
                        }
                    }
                }
            }
        }
    }
}
