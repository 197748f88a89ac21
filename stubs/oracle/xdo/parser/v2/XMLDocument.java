package oracle.xdo.parser.v2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the report library's XMLDocument: the document that DOMParser parsed.
 */
public class XMLDocument {

  private Document mDocument;

  XMLDocument(Document document) {
    this.mDocument = document;
  }

  public Element getDocumentElement() {
    return this.mDocument.getDocumentElement();
  }
}
