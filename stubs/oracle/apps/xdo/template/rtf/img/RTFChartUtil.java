package oracle.apps.xdo.template.rtf.img;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the report library's chart renderer, which is not rebuilt. It draws on a white
 * width x height image one bar for each number that stands as the text of an element in the
 * chart XML, scaled to the largest, and returns the image in the type that mimeType names, as
 * Base64 text. No text is drawn.
 */
public class RTFChartUtil {

  public static String generateChartAsBase64(String xml, int width, int height, boolean flag,
      String mimeType, String format, Properties props, Locale locale) throws Exception {
    NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
        .getElementsByTagName("*");
    List<Double> values = new ArrayList<Double>();
    double max = 0;
    for (int i = 0; i < elements.getLength(); i++) {
      Element el = (Element)elements.item(i);
      if (el.getElementsByTagName("*").getLength() > 0) {
        continue;
      }
      try {
        double value = Double.parseDouble(el.getTextContent().trim());
        values.add(value);
        max = Math.max(max, value);
      } catch (NumberFormatException e) {
      }
    }

    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.BLUE);
    for (int i = 0; i < values.size(); i++) {
      int barHeight = (int)Math.round(values.get(i) / max * height);
      int x = i * width / values.size();
      g.fillRect(x + 2, height - barHeight, (i + 1) * width / values.size() - x - 4, barHeight);
    }
    g.dispose();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, mimeType.substring(mimeType.indexOf('/') + 1), out);
    return Base64.getEncoder().encodeToString(out.toByteArray());
  }
}
