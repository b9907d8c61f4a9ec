package net.brirodor.config;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.core.CoreTypeValueString;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.Assignable;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Duplicatable;
import net.brirodor.util.DuplicateTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;
import net.brirodor.util.Logger;
import net.brirodor.util.PropertyFile;
import net.brirodor.util.ReplacementException;
import net.brirodor.util.Resettable;
import net.brirodor.util.SimpleMap;
import net.brirodor.util.StringTool;

/**
 * Data structure with a list of ConfigItem objects.
 * <br><br>
 * Allow config reading from properties file, system properties and command
 * line.
 * Allow config writing to properties file.
 */
public final class ConfigData implements Assignable<ConfigData>,
                                         Comparable<ConfigData>,
                                         Duplicatable<ConfigData>,
                                         Resettable,
                                         Serializable {
  // static settings and constants *********************************************
  /**
   * character for the configuration item option on command line.
   */
  public static final char COMMAND_LINE_OPTION_CHAR = '-';
  /**
   * start string for the inversion of boolean configuration items on command
   * line.
   */
  public static final String OPTION_INVERSION_START = "no-";
  /**
   * component specific logger.
   */
  private static final Logger LOGGER = Logger .getLogger(ConfigData.class);
  // instance members **********************************************************
  /**
   * Header comment of saved properties files.
   */
  private static final String HEADER_COMMENT = "# application configuration settings";
  /**
   * Serialization class identifier.
   */
  private static final long serialVersionUID =
      -1973067023006961248L;
  /**
   * Help id for usage text.
   */
  private String mHelpId;
  /**
   * List of config items.
   */
  private ArrayList<ConfigItem> mItemList;
  /**
   * Map to find items by name or alias.
   * It is rebuilt after copying and deserialization.
   */
  private transient HashMap<String, ConfigItem> itemMap;
  /**
   * Flag if only items with non-default values should be saved.
   */
  private boolean mbSaveOnlyNonDefaultItems;

  // construction **************************************************************
  /**
   * Creates container instance for configuration items.
   * @param pUsageId help id for usage info.
   */
  public ConfigData(final String pUsageId) {
    // check help id format
    ConfigItem.checkNameFormat(pUsageId, true);
    // prepare
    mHelpId = pUsageId;
    // The list keeps insertion order for iteration and saving. The map only indexes the same item
    // objects by name and alias, so both must always change together.
    mItemList = new ArrayList<ConfigItem>();
    itemMap = new HashMap<String, ConfigItem>();
  }
  /**
   * Copy constructor.
   * @param pSrc other instance.
   */
  public ConfigData(final ConfigData pSrc) {
    // No fields are set yet here, so copyFrom must fill every one of them, including a fresh
    // lookup map over the copied items.
    copyFrom(pSrc);
  }
  // implementation of Duplicatable ********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public ConfigData duplicate() {
    return DuplicateTool.checkDuplicated(this, new ConfigData(this));
  }
  // implementation of Assignable **********************************************
  /**
   * {@inheritDoc}
   */
  @Override
  public final void assign(final ConfigData pSrc) {
    // A null source fails here with a NullPointerException from getClass().
    if (getClass() != pSrc.getClass()) {
      throw new ClassCastException("cannot assign " + pSrc.getClass() + " to " + getClass());
    }
    // Self-assignment is skipped, because copyFrom would otherwise rebuild the members from
    // themselves.
    if (pSrc != this) {
      doAssign(pSrc);
    }
  }
  /**
   * Copies the members of the provided instance.
   * @param pSrc source instance.
   */
  protected void doAssign(final Object pSrc) {
    copyFrom((ConfigData) pSrc);
  }
  // property methods **********************************************************
  /**
   * Gets the configuration help id.
   * @return help id for description.
   */
  public String getHelpId() {
    return mHelpId;
  }
  /**
   * Gets the configuration item count.
   * @return configuration item count.
   */
  public int getItemCount() {
    return mItemList.size();
  }
  /**
   * Returns an alphabetically ordered array of all item names.
   * @return an alphabetically ordered array of all item names.
   */
  public final String[] getSortedItemNames() {
    // Names are collected in list order and then sorted. The result does not depend on the order
    // items were added, and the item list itself is not reordered.
    String[] lsItemNames = new String[mItemList.size()];
    int i = 0;
    for (ConfigItem lItem : getItems()) {
      lsItemNames[i++] = lItem.getName();
    }
    Arrays.sort(lsItemNames);
    return lsItemNames;
  }
  /**
   * Get configuration item.
   * @param pIndex index with a range from 0 to (getItemCount() - 1).
   * @return configuration item.
   */
  public ConfigItem getItem(final int pIndex) {
    return mItemList.get(pIndex);
  }
  /**
   * Get configuration item.
   * @param pName item name.
   * @return configuration item with provided name.
   * @throws NoSuchElementException if there is no item with provided name.
   */
  public ConfigItem getItem(final String pName) {
    // Both names and aliases are keys of the map, so either one finds the item.
    ConfigItem lItem = itemMap.get(pName);
    if (lItem == null) {
      throw new NoSuchElementException("config item not found: " + pName);
    }
    return lItem;
  }
  /**
   * Get all configuration items.
   * @return iterable configuration items.
   */
  public Iterable<ConfigItem> getItems() {
    // This is a read-only view of the list. Items can only be added through addItem, which keeps
    // the map in step with the list.
    return Collections.unmodifiableList(mItemList);
  }
  /**
   * Add a copy of the configuration item.
   * @param pItem new configuration item.
   * @throws IllegalArgumentException if an already added item has the same
   * name or alias, or if the item is mandatory but not readable.
   */
  public void addItem(final ConfigItem pItem)
                                   throws IllegalArgumentException {
    ArgumentTool.nonNullArgument(pItem, "pItem");
    // check for same name or alias
    ConfigItem lConflictItem = itemMap.get(pItem.getName());
    // The alias is only checked when the name is free, since one conflict is enough to reject the
    // item.
    if (lConflictItem == null && pItem.hasAlias()) {
      lConflictItem = itemMap.get(pItem.getAlias());
    }
    if (lConflictItem != null) {
      throw new IllegalArgumentException(
          "clash in config item name or alias: <" +
          pItem.getName() +
          "/" + pItem.getAlias() + ">, conflicting property is: <" +
          lConflictItem.getName() +
          "/" + lConflictItem.getAlias() + ">");
    }
    // reject items that are mandatory but not readable
    if (pItem.isMandatory() && !pItem.isReadable()) {
      throw new IllegalArgumentException(
          "mandatory property is not readable: <" + pItem.getName() + ">");
    }
    // add item
    ConfigItem lNewItem = pItem.duplicate();
    mItemList.add(lNewItem);
    // Name and alias both point to the same stored object, so a lookup by either returns the same
    // instance.
    itemMap.put(lNewItem.getName(), lNewItem);
    if (lNewItem.hasAlias()) {
      itemMap.put(lNewItem.getAlias(), lNewItem);
    }
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("added " + lNewItem.getName());
    }
  }
  /**
   * Determines saving of items with default values.
   * Only affects {@link #save(String)}.
   * @return true if default items will not be saved.
   */
  public boolean isSaveOnlyNonDefaultItems() {
    return mbSaveOnlyNonDefaultItems;
  }
  /**
   * Enable/disable saving of ConfigItem with default values.
   * Only affects {@link #save(String)}.
   * @param pbSaveOnlyNonDefaultItems true default items will not be saved.
   */
  public void setSaveOnlyNonDefaultItems(
                boolean pbSaveOnlyNonDefaultItems) {
    mbSaveOnlyNonDefaultItems = pbSaveOnlyNonDefaultItems;
  }
  // implementation of Resettable **********************************************
  /**
   * {@inheritDoc}
   */
  public void reset() {
    // Only the items are reset; the help id, the save flag and the set of items stay unchanged.
    for (ConfigItem lItem : getItems()) {
      lItem.reset();
    }
  }
  /**
   * {@inheritDoc}
   */
  public boolean isReset() {
    // An empty container counts as reset.
    for (ConfigItem lItem : getItems()) {
      if (!lItem.isReset()) {
        return false;
      }
    }
    return true;
  }
  // implementation of Comparable **********************************************
  /**
   * {@inheritDoc}
   */
  public final int compareTo(final ConfigData pSrc) {
    if (this == pSrc) {
      return 0;
    } else if (pSrc == null) {
      return 1;   // null sorts first
    }
    // check for same subclass
    if (getClass() != pSrc.getClass()) {
      return getClass().getName().compareTo(pSrc.getClass().getName());
    }
    return compareMembers(pSrc);
  }
  /**
   * Compares the members with those of the provided instance.
   * @param pSrc instance of the same class.
   * @return comparison result.
   */
  protected int compareMembers(final Object pSrc) {
    final ConfigData lSrc = (ConfigData) pSrc;
    int liCmp;
    // Members are compared in the order help id, item list, save flag, and the first difference
    // decides.
    if ((liCmp = CompareTool.compare(mHelpId, lSrc.mHelpId)) != 0) {
      return liCmp;
    } else if ((liCmp = CompareTool.compare(mItemList, lSrc.mItemList)) != 0) {
      return liCmp;
    } else if ((liCmp = CompareTool.compare(mbSaveOnlyNonDefaultItems,
                                            lSrc.mbSaveOnlyNonDefaultItems)) != 0) {
      return liCmp;
    } else {
      return liCmp;
    }
  }
  // overridden methods of Object **********************************************
  /**
   * {@inheritDoc}
   */
  public final boolean equals(final Object pSrc) {
    if (pSrc == this) {
      return true;
    } else if (pSrc != null) {
      if (getClass() == pSrc.getClass()) {
        return isEqual(pSrc);
      }
      return false;
    } else {
      return false;
    }
  }
  /**
   * Checks the members for equality with those of the provided instance.
   * @param pSrc instance of the same class.
   * @return true if all members are equal.
   */
  protected boolean isEqual(final Object pSrc) {
    // Equality, compareMembers and computeHashCode use the same three members. The derived itemMap
    // is left out. Keep all three methods in step when adding a field.
    final ConfigData lSrc = (ConfigData) pSrc;
    return EqualTool.equals(mHelpId, lSrc.mHelpId) &&
           EqualTool.equals(mItemList, lSrc.mItemList) &&
           EqualTool.equals(mbSaveOnlyNonDefaultItems,
                            lSrc.mbSaveOnlyNonDefaultItems);
  }
  /**
   * {@inheritDoc}
   */
  public final int hashCode() {
    // Mixing in the class hash separates instances of different classes even when their members
    // hash equally.
    return HashTool.combine(getClass().hashCode(), computeHashCode());
  }
  /**
   * Computes the hash code of the members.
   * @return members hash code.
   */
  protected int computeHashCode() {
    return HashTool.combine(
      HashTool.compute(mHelpId),
      HashTool.compute(mItemList),
      HashTool.compute(mbSaveOnlyNonDefaultItems)
    );
  }
  /**
   * {@inheritDoc}
   */
  public String toString() {
    // Only the items appear here; the help id and the save flag are omitted.
    return mItemList.toString();
  }
  // handling of Properties ****************************************************
  /**
   * Reads all system properties.
   */
  public void readSystemProperties() {
    LOGGER.debug("reading system properties ...");
    try {
      // System properties are also scanned for "System.setProperty." entries, which are expanded
      // and written back as system properties. The finally block logs even when parsing throws.
      parseProperties(System.getProperties(), true);
    } finally {
      LOGGER.info("read system properties");
    }
  }
  /**
   * Load properties from file and set the item values
   * accordingly to the properties file.
   * @param pFileName name of the file from where the items should be read.
   * @throws java.io.IOException on error.
   */
  public void load(final String pFileName) throws IOException {
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("loading properties file " + pFileName + " ...");
    }
    try {
      // "System.setProperty." entries in the file are applied to the JVM-wide system properties.
      parseProperties(PropertyFile.loadProperties(new File(pFileName)), true);
    } finally {
      if (LOGGER.isInfoEnabled()) {
        LOGGER.info("loaded properties file " + pFileName);
      }
    }
  }
  /**
   * Reads all properties.
   * @param pProperties provided properties.
   */
  public final void load(final Properties pProperties) {
   LOGGER.debug("reading provided custom properties ...");
    try {
      // Custom properties only set item values; no system property is changed for them.
      parseProperties(pProperties, false);
    } finally {
      LOGGER.info("read provided custom properties");
    }
  }
  /**
   * Save all items in the list into the properties file.
   * @param pFileName name of the file where the items should be written to.
   * The file will be created if necessary. Only items with the 'writeable'
   * attribute set are stored to the file. All other items in the file are
   * preserved.
   * @throws java.io.IOException on error.
   */
  public void save(final String pFileName) throws IOException {
    save(pFileName, true);
  }
  /**
   * Save the items in the list into the specified properties file.
   * The file is only written if any item needs to be saved.
   * @param pFileName name of the file where the items should be written to.
   * The file will be created if necessary. Only items with the 'writeable'
   * attribute set are stored to the file. All other items in the file are
   * preserved.
   * @param pbSaveOnlyNonDefaultItems flag if only items with non-default
   * values should be checked for saving.
   * @throws java.io.IOException on error.
   */
  public void save(final String pFileName,
                   final boolean pbSaveOnlyNonDefaultItems) throws IOException {
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("saving properties file " + pFileName + " ...");
    }
    // This is declared outside the try so the finally block can choose its log message.
    boolean lbAnyItemSaved = false;
    try {
      // check if any item needs to be saved
      for (ConfigItem lItem : mItemList) {
        // If no item qualifies, the file is neither read nor written, so a missing file is not
        // created.
        if (lItem.shouldBeSaved(pbSaveOnlyNonDefaultItems)) {
          lbAnyItemSaved = true;
          break;
        }
      }
      if (lbAnyItemSaved) {
        // load existing file for preservation of non config data related
        // properties
        final File lOriginalFile = new File(pFileName);
        final Properties lProperties =
            PropertyFile.loadProperties(lOriginalFile);
        save(lProperties, mbSaveOnlyNonDefaultItems, true);
        // The whole file is rewritten from the merged properties, headed by HEADER_COMMENT.
        PropertyFile.storeProperties(lOriginalFile, lProperties, HEADER_COMMENT, true);
      }
    } finally {
      if (lbAnyItemSaved) {
        if (LOGGER.isInfoEnabled()) {
          LOGGER.info("saved properties file " + pFileName);
        }
      } else {
        LOGGER.debug("no items needed to be saved");
      }
    }
  }
  /**
   * Save the items in the list into the provided properties.
   * @param pProperties properties to which the items should be written to.
   * @param pbSaveOnlyNonDefaultItems flag if items with default values should
   * be skipped.
   * @param pbDeleteDefaultItems flag if skipped items with default values
   * should be removed from the properties.
   */
  public final void save(final Properties pProperties,
                         final boolean pbSaveOnlyNonDefaultItems,
                         final boolean pbDeleteDefaultItems) {
    ArgumentTool.nonNullArgument(pProperties);
    for (ConfigItem lItem : mItemList) {
      // Items without the writeable flag are neither written nor removed, so their existing
      // entries stay as they are.
      if (lItem.isWriteable()) {
        final String lItemName = lItem.getName();
        // An item is skipped only when it holds its default value and skipping is requested. With
        // pbSaveOnlyNonDefaultItems false, every writeable item is written.
        final boolean lbDeleteIt = lItem.isDefValue() && pbSaveOnlyNonDefaultItems;
        if (lbDeleteIt) {
          // Without pbDeleteDefaultItems, an existing entry for a default-valued item is left in
          // place.
          if (pbDeleteDefaultItems) {
            if (LOGGER.isDebugEnabled()) {
              LOGGER.debug("clearing default item " + lItemName);
            }
            // remove from property file
            pProperties.remove(lItemName);
          }
          // do not save
        } else {
          // add or overwrite
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("saving item " + lItemName);
          }
          // Only the item name is used as the key; an entry already present under the alias is
          // left untouched.
          pProperties.setProperty(lItemName, lItem.formatValue());
        }
      }
    }
  }
  // handling of command line **************************************************
  /**
   * Parse command line
   * for settings overriding the settings of the properties file.
   * @param pArgs command line arguments.
   * @throws net.brirodor.config.ConfigException if command line parsing
   * fails.
   */
  public void parseCmdLine(final String[] pArgs) throws ConfigException {
    // Without a message class, error messages are resolved against the class of this instance.
    parseCmdLine(pArgs, getClass());
  }
  /**
   * Parse command line
   * for settings overriding the settings of the properties file.
   * The message class is used to retrieve messages for errors.
   * @param pArgs command line arguments.
   * @param pMessageClass source to resolve error message translations.
   * @throws net.brirodor.config.ConfigException if command line parsing
   * fails.
   */
  public void parseCmdLine(final String[] pArgs, final Class pMessageClass)
                                              throws ConfigException {
    LOGGER.debug("parsing command line ...");
    try {
      String lsItemName;
      String lsArgument = null;
      String lsInvertedItemName;
      boolean lbInverted;
      boolean lbArgumentFound;
      final int liArgumentCount = pArgs.length;
      // Each option is '-' plus an item name or alias, and "no-" in front of a boolean name
      // inverts it. For a boolean item v: "-v" gives true, "-v false" gives false, "-no-v" gives
      // false. Any argument where an option is expected must start with '-'.
      for (int i = 0; i < liArgumentCount; i++) {
        // test for option char
        final String lsItemArgument = pArgs[i];
        if (lsItemArgument.length() == 0 ||
            lsItemArgument.charAt(0) != COMMAND_LINE_OPTION_CHAR) {
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("found invalid item: " + lsItemArgument);
          }
          throw new ConfigInvalidItemException(lsItemArgument);
        }
        if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("parsing " + lsItemArgument);
        }
        // Only one leading '-' is stripped, so "--x" looks up the name "-x".
        lsItemName = lsItemArgument.substring(1);
        // test if is inverted boolean
        ConfigItem lItem = null;
        lbInverted = false;
        try {
          // An exact name is tried before the inversion form, so an item literally named "no-x" is
          // found directly.
          lItem = getItem(lsItemName);
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("found item: " + lsItemName);
          }
        } catch (NoSuchElementException e) {
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("didn't find item: " + lsItemName);
          }
          // no direct item; test inverted
          if (lsItemName.startsWith(OPTION_INVERSION_START)) {
            lsInvertedItemName = lsItemName.substring(OPTION_INVERSION_START.length());
            try {
              lItem = getItem(lsInvertedItemName);
              // found inverted item name
              lbInverted = true;
              // Inversion is only allowed for booleans; "no-" in front of any other item is an
              // error.
              if (lItem.isBoolean()) {
                if (LOGGER.isDebugEnabled()) {
                  LOGGER.debug("found inverted item: " + lsItemName);
                }
              } else {
                if (LOGGER.isDebugEnabled()) {
                  LOGGER.debug("found inverted non-boolean item: " + lsItemName);
                }
                throw new ConfigInvalidItemException(lsItemName);
              }
            } catch (NoSuchElementException e1) {
              if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("found invalid inverted item: " + lsItemName);
              }
              throw new ConfigInvalidItemException(lsItemName);
            }
          } else {
            if (LOGGER.isDebugEnabled()) {
              LOGGER.debug("found invalid item: " + lsItemName);
            }
            throw new ConfigInvalidItemException(lsItemName);
          }
        }
        try {
          // Known items without the readable flag cannot be set from the command line.
          if (!lItem.isReadable()) {
            if (LOGGER.isDebugEnabled()) {
              LOGGER.debug("found invalid item: " + lsItemName);
            }
            throw new ConfigInvalidItemException(lsItemName);
          }
          if (lItem.isBoolean()) {
            lsArgument = null;
            // test for option argument (possible false value)
            lbArgumentFound = i + 1 < liArgumentCount;
            if (lbArgumentFound) {
              // no option char means an argument
              lsArgument = pArgs[i + 1];
              lbArgumentFound = lsArgument.length() > 0 &&
                                lsArgument.charAt(0) != COMMAND_LINE_OPTION_CHAR;
              if (LOGGER.isDebugEnabled() && lbArgumentFound) {
                LOGGER.debug("found boolean argument: " + lsArgument);
              }
            }
            if (lbArgumentFound) {
              i++;
              lItem.parseValue(lsArgument, false);
            } else {
              lItem.setBoolean(true);
            }
            // The inversion is applied after the value is parsed, so "-no-v false" ends up true.
            if (lbInverted) {
              // now invert the value
              lItem.setBoolean(!lItem.getBoolean());
            }
          } else if (lItem.isMultiString()) {
            final CoreTypeValueMap lMultiStrings =
                (CoreTypeValueMap) lItem.getCoreTypeValue();
            // Earlier values, for example from a properties file, are discarded. Command line
            // values replace them, and a repeated option keeps only its last occurrence.
            lMultiStrings.clear();
            // test if next argument is a value (no leading option char)
            lbArgumentFound = i + 1 < liArgumentCount;
            if (lbArgumentFound) {
              lsArgument = pArgs[i + 1];
              // Unlike for booleans, an empty argument is accepted as a value here.
              lbArgumentFound = lsArgument.length() == 0 ||
                                lsArgument.charAt(0) != COMMAND_LINE_OPTION_CHAR;
              if (LOGGER.isDebugEnabled() && lbArgumentFound) {
                LOGGER.debug("found multi-value argument: " + lsArgument);
              }
            }
            // collect all values up to the next option
            while (lbArgumentFound) {
              i++;
              lMultiStrings.addItem(new CoreTypeValueString(lsArgument));
              // test if next argument is a value (no leading option char)
              lbArgumentFound = i + 1 < liArgumentCount;
              if (lbArgumentFound) {
                lsArgument = pArgs[i + 1];
                lbArgumentFound = lsArgument.length() == 0 ||
                                  lsArgument.charAt(0) != COMMAND_LINE_OPTION_CHAR;
                if (LOGGER.isDebugEnabled() && lbArgumentFound) {
                  LOGGER.debug("found multi-value argument: " + lsArgument);
                }
              }

            }
            // check relevant constraints for the added item
            lItem.checkConstraints();
            // An option with no following value is an error, and the item is left cleared.
            if (lMultiStrings.getItemCount() == 0) {
              if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("missing arguments for " + lsItemName);
              }
              throw new ConfigMissingItemArgumentException(lsItemName);
            }
          } else {
            // Other types take the next argument as their value even if it starts with '-', so
            // "-count -5" works.
            if (!(i + 1 < liArgumentCount)) { // argument missing
              if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("missing argument for " + lsItemName);
              }
              throw new ConfigMissingItemArgumentException(lsItemName);
            }
            lsArgument = pArgs[i + 1];
            i++;
            // validate and set the value of the string
            lItem.parseValue(lsArgument, false);
          }
          // the command line item is loaded now
          lItem.setLoaded();
        } catch (ConstraintViolationException e) {
          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("found invalid argument: " + e);
          }
          // Only the message of the first reported violation is passed on.
          throw new ConfigInvalidItemArgumentException(
              lsItemName, e.getDescriptions().getDescription(0).getMessage(pMessageClass));
        }
      }
    } finally {
      LOGGER.info("parsed command line");
    }
  }
  // state info ****************************************************************
  /**
   * Check if all necessary configuration items are loaded correctly.
   * @throws net.brirodor.config.ConfigMissingItemException if some items
   * are not set correctly.
   */
  public void checkMandatoryConfigItems()
                                   throws ConfigMissingItemException {
    // The first mandatory item in list order that no properties source or command line option has
    // marked as loaded is reported.
    for (ConfigItem lItem : getItems()) {
      if (lItem.isMandatory() && !lItem.isLoaded()) {
        throw new ConfigMissingItemException(lItem.getName());
      }
    }
  }
  // implementation details ****************************************************
  /**
   * Copies specified ConfigData instance.
   *
   * @param pSource
   *          configuration instance to be copied
   */
  private void copyFrom(final ConfigData pSource) {
    // copy strings
    mHelpId = pSource.mHelpId;
    // copy deeply
    mItemList = DuplicateTool.duplicateList(pSource.mItemList);
    // rebuild map
    rebuildItemMap();
    // copy other simple members
    mbSaveOnlyNonDefaultItems = pSource.mbSaveOnlyNonDefaultItems;
  }
  /**
   * Rebuilds the map with the link to the items.
   */
  private void rebuildItemMap() {
    // A new map is built rather than cleared, because after the copy constructor or
    // deserialization the field is still null.
    itemMap = new HashMap<String, ConfigItem>();
    for (ConfigItem lItem : getItems()) {
      itemMap.put(lItem.getName(), lItem);
      if (lItem.hasAlias()) {
        itemMap.put(lItem.getAlias(), lItem);
      }
    }
  }
  /**
   * Deserializes the instance.
   */
  private void readObject(final ObjectInputStream pSerializationInputStream)
      throws IOException, ClassNotFoundException {
    // defaultReadObject restores only the non-transient fields. The map must be rebuilt from the
    // list, or every lookup would hit a null map.
    pSerializationInputStream.defaultReadObject();
    // rebuild the transient configuration item map
    rebuildItemMap();
  }
  // internal support methods **************************************************
  /**
   * Loads properties for each item and optionally sets system properties.
   * @param pProperties properties to be parsed.
   * @param pbAddToSystem true if "System.setProperty." prefixed properties
   *     should be set as expanded system properties.
   */
  private void parseProperties(final Properties pProperties,
                               final boolean pbAddToSystem) {
    // set values
    if (pProperties.size() > 0) {
      String lsPropertyValue;
      for (ConfigItem lItem : getItems()) {
        if (lItem.isReadable()) {
          // get config value from original property file
          lsPropertyValue = pProperties.getProperty(lItem.getName());
          // The name takes precedence over the alias when both keys are present.
          if (lsPropertyValue == null && lItem.hasAlias()) {
            lsPropertyValue = pProperties.getProperty(lItem.getAlias());
          }
          // Values taken from properties are marked unmodified but loaded, so they satisfy
          // checkMandatoryConfigItems without counting as user changes.
          if (lsPropertyValue != null) {
            // set value from property file
            lItem.parseValue(lsPropertyValue);
            // it is unmodified
            lItem.setUnmodified();
            // so it was loaded
            lItem.setLoaded();
          }
        }
      }
    }
    // add to system properties, if desired
    if (pbAddToSystem) {
      // Item values go in first and can be overwritten by a "System.setProperty." entry with the
      // same short name. Other properties are only added when they are neither an item name nor an
      // alias.
      final Map<String, String> lExpansionMappings = new HashMap<String, String>();
      // add values of config items using the proper naming
      for (ConfigItem lItem : getItems()) {
        // get the formatted string representation
        final String lsFormattedValue = lItem.formatValue();
        // add item value under its name
        lExpansionMappings.put(lItem.getName(), lsFormattedValue);
      }
      // special system property set syntax
      final String lsSystemSetPropertyPrefix = "System.setProperty.";
      // and non item properties
      final Map<String, String> lOverrides = new HashMap<String, String>();
      for (Enumeration lEnumeration = pProperties.propertyNames();
           lEnumeration.hasMoreElements(); ) {
        // get the property name
        final String lsPropertyName = (String) lEnumeration.nextElement();
        // For example, "System.setProperty.app.home=${base}/app" sets the system property
        // app.home, with ${base} replaced from the mappings.
        if (lsPropertyName.startsWith(lsSystemSetPropertyPrefix)) {
          // this one is a special system property set syntax
          final String lsSystemPropertyName = lsPropertyName.substring(
              lsSystemSetPropertyPrefix.length());
          // A bare prefix with an empty name is ignored.
          if (lsSystemPropertyName.length() > 0) {
            // get the property value
            final String lsValue = pProperties.getProperty(lsPropertyName);
            // add name and value
            lExpansionMappings.put(lsSystemPropertyName, lsValue);
            lOverrides.put(lsSystemPropertyName, lsValue);
          }
        } else if (!itemMap.containsKey(lsPropertyName)) {
          // this one is not an item property so far
          lExpansionMappings.put(lsPropertyName,
                                 pProperties.getProperty(lsPropertyName));
        }
      }
      // build mapper for search and replace capabilities
      final SimpleMap lMapper = new SimpleMap(lExpansionMappings,
                                              true,
                                              false);
      // expand all property values
      for (Map.Entry<String, String> lEntry : lOverrides.entrySet()) {
        // Only the "System.setProperty." entries become system properties; all other mappings
        // serve only as expansion sources.
        final String lsPropertyName = lEntry.getKey();
        String lsPropertyValue = lEntry.getValue();
        if (LOGGER.isInfoEnabled()) {
          LOGGER.info("setting system property " + lsPropertyName);
        }
        // This starts as the raw value, so a failed expansion still sets the system property,
        // unexpanded.
        String lsExpandedValue = lsPropertyValue;
        try {
          // perform ${name} expansion
          lsExpandedValue = StringTool.multiReplace(lsPropertyValue,
                                                    "${", "}",
                                                    lMapper);
        } catch (ReplacementException e) {
          LOGGER.warn("cannot expand system property", e);
        }
        System.setProperty(lsPropertyName, lsExpandedValue);
      }
    }
  }
}
