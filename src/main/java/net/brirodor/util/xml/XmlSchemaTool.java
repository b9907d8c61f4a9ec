package net.brirodor.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.JavaTool;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Helper class for XML schemas and schema validated parsing.
 * Has only class methods.
 */
public final class XmlSchemaTool {
  // constructors **************************************************************
  /**
   * Block instantiation.
   */
  private XmlSchemaTool() { super(); }
  // class methods *************************************************************
  /**
   * Loads the XML schema resource named after a class and placed beside it,
   * e.g. <code>net/brirodor/config/ConfigData.xsd</code> for
   * <code>net.brirodor.config.ConfigData</code>.
   * @param pClass class the schema belongs to.
   * @return the schema.
   * @throws IllegalStateException if the resource is missing or no valid
   * schema.
   */
  public static Schema loadValidClassSchema(final Class pClass) {
    ArgumentTool.nonNullArgument(pClass, "pClass");
    final String lsResource = JavaTool.getPureClassName(pClass) + ".xsd";
    final URL lUrl = pClass.getResource(lsResource);
    if (lUrl == null) {
      throw new IllegalStateException("schema resource " + lsResource +
                                      " not found beside " + pClass.getName());
    }
    try {
      return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(lUrl);
    } catch (SAXException e) {
      throw new IllegalStateException("invalid schema resource " + lUrl + ": " +
                                      e.getMessage(), e);
    }
  }
  /**
   * Parses an XML stream into a DOM document validated against a schema.
   * Warnings are ignored; every error ends the parsing.
   * @param pSchema schema the document must comply with.
   * @param pXml XML to be parsed.
   * @return parsed document.
   * @throws IOException in case of an IO error.
   * @throws SAXException if the document is not well-formed or not valid,
   * its message starting with the line, e.g. "line 3: ...".
   */
  public static Document parseValidated(final Schema pSchema, final InputStream pXml)
                                 throws IOException, SAXException {
    ArgumentTool.nonNullArgument(pSchema, "pSchema");
    ArgumentTool.nonNullArgument(pXml, "pXml");
    final DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
    lFactory.setNamespaceAware(true);
    lFactory.setSchema(pSchema);
    final DocumentBuilder lBuilder;
    try {
      lBuilder = lFactory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException("cannot create XML parser: " + e.getMessage(), e);
    }
    lBuilder.setErrorHandler(new ErrorHandler() {
      public void warning(final SAXParseException pException) {
        // warnings do not stop the parsing
      }
      public void error(final SAXParseException pException) throws SAXException {
        throw withLine(pException);
      }
      public void fatalError(final SAXParseException pException) throws SAXException {
        throw withLine(pException);
      }
    });
    return lBuilder.parse(pXml);
  }
  // implementation details ****************************************************
  /**
   * Creates a parse exception whose message starts with the line.
   * @param pException reported exception.
   * @return the exception with the line in front of its message.
   */
  private static SAXParseException withLine(final SAXParseException pException) {
    return new SAXParseException("line " + pException.getLineNumber() + ": " +
                                 pException.getMessage(),
                                 pException.getPublicId(), pException.getSystemId(),
                                 pException.getLineNumber(), pException.getColumnNumber(),
                                 pException);
  }
}
