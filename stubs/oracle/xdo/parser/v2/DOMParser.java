package oracle.xdo.parser.v2;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the report library's DOMParser. It hands the parsing on to the JDK's DOM parser,
 * which keeps text as written unless whitespace is not to be preserved.
 */
public class DOMParser extends XMLParser {

  private XMLDocument mDocument;

  public void parse(InputStream is) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringElementContentWhitespace(!this.mPreserveWhitespace);
    this.mDocument = new XMLDocument(factory.newDocumentBuilder().parse(is));
  }

  public XMLDocument getDocument() {
    return this.mDocument;
  }
}
