package oracle.apps.xdo.template.fo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Stand-in for the report library's FOUtility. createFO applies the XSL template file to the XML
 * data file with the JDK's XSLT processor and returns the result as UTF-8.
 */
public class FOUtility {

  public static InputStream createFO(String data, String template) throws TransformerException {
    Transformer transformer = TransformerFactory.newInstance()
        .newTransformer(new StreamSource(new File(template)));
    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    transformer.transform(new StreamSource(new File(data)), new StreamResult(out));
    return new ByteArrayInputStream(out.toByteArray());
  }
}
