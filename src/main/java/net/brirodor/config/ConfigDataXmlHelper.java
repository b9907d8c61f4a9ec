/*
 * Builds a ConfigData from an XML definition stream. The stream is first validated against a
 * schema that is loaded once, on first use, through the nested SchemaHolder class. Each ConfigItem
 * element then becomes a ConfigItem: its type picks a core type value, its attributes set the
 * flags, its Constraints children become constraints, and its value attribute becomes the default
 * before the item is added. Constraint and number errors come out as SAXException prefixed with
 * the item name, while NoSuchElementException becomes an Error.
 */
package net.brirodor.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

import javax.xml.validation.Schema;

import net.brirodor.core.Constraint;
import net.brirodor.core.ConstraintStringRegExp;
import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.ConstraintXmlHandlerRegistry;
import net.brirodor.core.CoreTypeRegistry;
import net.brirodor.core.CoreTypeValue;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.xml.XmlSchemaTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Helper class for XML interpretation of configuration items.
 * Has only class methods.
 */
public final class ConfigDataXmlHelper {
  // constructors **************************************************************
  /**
   * Block instantiation.
   */
  private ConfigDataXmlHelper() { super(); }
  // class methods *************************************************************
  /**
   * Gets the (singleton) schema for configurations.
   * @return configurations XML schema.
   */
  public static Schema getSchema()
  {
    // Reading SchemaHolder.SCHEMA starts the holder's class initialization on first access, so
    // loadSchema runs once and the JVM's class-init locking handles concurrent first calls.
    return SchemaHolder.SCHEMA;
  }
  /**
   * Creates configurations XML schema.
   * @return configurations XML schema.
   */
  private static Schema loadSchema()
  {
    // The schema is located through ConfigData.class, not through this helper class.
    return XmlSchemaTool.loadValidClassSchema(ConfigData.class);
  }
  /**
   * Parses ConfigData from an XML stream.
   * @param pDefinitionXml XML to be parsed.
   * @param pMessageClass source to resolve error message translations.
   * @return parsed ConfigData.
   * @throws java.io.IOException in case of an IO error.
   * @throws org.xml.sax.SAXException if configuration handling has errors.
   */
  public static ConfigData parse(final InputStream pDefinitionXml,
                                 final Class pMessageClass)
                          throws IOException, SAXException {
    // A null stream is rejected here, before any parsing work starts.
    ArgumentTool.nonNullArgument(pDefinitionXml, "pDefinitionXml");
    // parse schema compliant
    final Document lDocument = XmlSchemaTool.parseValidated(getSchema(), pDefinitionXml);
    final Element lConfigDataElement = lDocument.getDocumentElement();
    // The ConfigData constructor checks the usageId format with ConfigItem.checkNameFormat, so a
    // badly formed id fails before any item is read.
    final ConfigData lNewConfigData =
                         new ConfigData(lConfigDataElement.getAttribute("usageId"));
    ConfigItem lItem;
    String lsName;
    String lsType;
    boolean lbMandatory;
    boolean lbCmdLine;
    boolean lbReadable;
    boolean lbWriteable;
    String lsDefValue;
    String lsAlias;
    String lsArgId;
    String lsHelpId;
    NodeList lNestedElements;
    // getElementsByTagName searches all descendants in document order, not only direct children,
    // so items keep their order in the file.
    final NodeList lItems = lConfigDataElement.getElementsByTagName("ConfigItem");
    for (int lii = 0; lii < lItems.getLength(); lii++) {
      final Element lItemElement = (Element) lItems.item(lii);
      // get compatible fields
      lsName = lItemElement.getAttribute("name");
      lsAlias = lItemElement.getAttribute("alias");
      // get compatible fields
      lsType = lItemElement.getAttribute("type");
      lsDefValue = lItemElement.getAttribute("value");
      lsHelpId = lItemElement.getAttribute("helpId");
      lsArgId = lItemElement.getAttribute("argId");
      // Boolean.parseBoolean yields true only for "true" in any letter case, so an absent or other
      // value clears the flag.
      lbMandatory = Boolean.parseBoolean(lItemElement.getAttribute("mandatory"));
      lbCmdLine = Boolean.parseBoolean(lItemElement.getAttribute("cmdline"));
      lbReadable = Boolean.parseBoolean(lItemElement.getAttribute("readable"));
      lbWriteable = Boolean.parseBoolean(lItemElement.getAttribute("writeable"));
      final boolean lbColorString = "ColorString".equals(lsType);
      final boolean lbFileSizeString = "FileSizeString".equals(lsType);
      // ColorString and FileSizeString are stored as the String core type, and each gets a
      // regular-expression constraint further down; for example, type "FileSizeString" gives
      // primary type "String" and then the pattern added at 944.
      final String lsPrimaryType = (lbColorString || lbFileSizeString) ?
                                   "String" : lsType;
      try {
        final CoreTypeRegistry lCoreTypeRegistry = CoreTypeRegistry.getInstance();
        CoreTypeValue lCoreTypeValue = lCoreTypeRegistry.createType(lsPrimaryType);
        // initialize for later correct state checking and setting of default value
        if (lCoreTypeValue.isReset()) {
          lCoreTypeValue.initValueObject();
        }
        lItem = new ConfigItem(lsName, lsAlias, lsHelpId, lsArgId, lCoreTypeValue, pMessageClass);
        lItem.setMandatory(lbMandatory);
        lItem.setCmdLineOption(lbCmdLine);
        lItem.setReadable(lbReadable);
        lItem.setWriteable(lbWriteable);
        final ConstraintXmlHandlerRegistry lConstraintHandlerRegistry =
            ConstraintXmlHandlerRegistry.getInstance();
        // Only the first Constraints element is read, through item(0), and being a deep search it
        // may also match one nested further down.
        lNestedElements = lItemElement.getElementsByTagName("Constraints");
        if (lNestedElements.getLength() > 0) {
          Constraint lConstraint;
          for (int i = 0,
               l = lNestedElements.getLength() > 0
                   ? lNestedElements.item(0).getChildNodes().getLength()
                   : 0; i < l; i++) {
            final Node lConstraintAsNode =
                lNestedElements.item(0).getChildNodes().item(i);
            // The child list also holds text and whitespace nodes, so only element nodes create
            // constraints; the tag name chooses the constraint kind for the primary type.
            if (lConstraintAsNode.getNodeType() == Node.ELEMENT_NODE) {
              final Element lConstraintElement = (Element) lConstraintAsNode;
              lConstraint = lCoreTypeRegistry.createConstraint(
                  lsPrimaryType, lConstraintElement.getTagName());
              // The constraint is bound to the concrete value class, so it is checked against this
              // item's value type.
              lConstraint.setRequiredValueClass(lCoreTypeValue.getClass());
              lConstraintHandlerRegistry.getHandler(lConstraint)
                  .interpretFromElement(lConstraintElement, lConstraint);
              lItem.addConstraint(lConstraint);
            }
          }
        }
        if (lbColorString) {
          // The colour pattern is added after any XML constraints, so it is checked together with
          // them on every parse.
          lItem.addConstraint(
              new ConstraintStringRegExp("((((#|0[xX])[0-9a-fA-F][0-9a-fA-F]?)|((2[0-5][0-9])|(1[0-9][0-9])|([1-9]?[0-9]))|(0(([1-3][0-7][0-7])|[1-7]?[0-7]))),(((#|0[xX])[0-9a-fA-F][0-9a-fA-F]?)|((2[0-5][0-9])|(1[0-9][0-9])|([1-9]?[0-9]))|(0(([1-3][0-7][0-7])|[1-7]?[0-7]))),(((#|0[xX])[0-9a-fA-F][0-9a-fA-F]?)|((2[0-5][0-9])|(1[0-9][0-9])|([1-9]?[0-9]))|(0(([1-3][0-7][0-7])|[1-7]?[0-7]))))|(boarderzone|bz|black|blue|cyan|darkgray|gray|green|lightgray|magenta|orange|pink|red|white|yellow)"));
        } else if (lbFileSizeString) {
          lItem.addConstraint(
              new ConstraintStringRegExp("[0-9]+(\\.[0-9]*)?([kKmMgGtTpP]?[bB])?"));
        }
        // The default text goes through the item's constraints here, so an invalid default fails
        // as a SAXException; makeDefault is called after it so the parsed value becomes the
        // default.
        lItem.parseValue(lsDefValue, false);
        lItem.makeDefault();
        // addItem stores a duplicate, and its IllegalArgumentException for a name or alias clash,
        // or a mandatory item that is not readable, is not caught here.
        lNewConfigData.addItem(lItem);
      } catch (ConstraintViolationException e) {
        // Only the first violation description is reported, translated through the message class.
        throw new SAXException(lsName + ": " +
            e.getDescriptions().getDescription(0).getMessage(pMessageClass), e);
      } catch (NumberFormatException e) {
        throw new SAXException(lsName + ": " + e, e);
      } catch (NoSuchElementException e) {
        // Wrapping in Error keeps this case out of the declared IOException and SAXException, so
        // callers that catch only those will not see it.
        throw new Error("config error: " + e, e);
      }
    }
    return lNewConfigData;
  }
  // inner classes *************************************************************
  /**
   * Lazy holder idiom implementation.
   * This nested class is loaded when {@link #getSchema()} is called the first
   * time and will call {@link ConfigDataXmlHelper#loadSchema()}
   * to create the single instance.
   */
  private static final class SchemaHolder {
    /**
     * Cached schema.
     */
    public static final Schema SCHEMA = ConfigDataXmlHelper.loadSchema();
  }
}
