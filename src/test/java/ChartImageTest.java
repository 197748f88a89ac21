/*
 * Runs ChartImage in a child JVM against a parameter file in a fresh temporary folder, then checks
 * its exit code, the PNG it writes and its log. java starts the child on this JVM's runtime and
 * class path, params writes the XML parameters with tmppath set to mDir, and log reads the log
 * written under that folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs ChartImage in a child JVM, as its users do, since main ends with System.exit.
 */
public class ChartImageTest {

  @TempDir
  Path mDir;

  /** A JVM on this test's class path that runs the given main class and arguments. */
  static ProcessBuilder java(String... args) {
    List<String> cmd = new ArrayList<String>();
    // The child uses this JVM's java binary and class path, so it finds ChartImage and the same
    // libraries.
    cmd.add(System.getProperty("java.home") + "/bin/java");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.addAll(List.of(args));
    return new ProcessBuilder(cmd).inheritIO();
  }

  /** Writes a parameter file on the example template and data, with tmppath this test's folder. */
  private String params(String locale, String width) throws Exception {
    Path file = mDir.resolve("chart.xdo");
    Files.writeString(file, "<params>"
        + "<template>" + new File("examples/chart.xsl").getAbsolutePath() + "</template>"
        + "<data>" + new File("examples/sales.xml").getAbsolutePath() + "</data>"
        + "<out>chart.png</out><return>chart.ret</return>"
        + "<tmppath>" + mDir + "</tmppath><locale>" + locale + "</locale><tbhome>.</tbhome>"
        + (width == null ? "" : "<width>" + width + "</width>") + "<height>300</height></params>");
    return file.toString();
  }

  private String log() throws Exception {
    return Files.readString(mDir.resolve("log/XDOPreviewImage.log"));
  }

  @Test
  void writesChartOfRequestedSize() throws Exception {
    assertEquals(0, java("ChartImage", params("en_US", "400")).start().waitFor());
    BufferedImage image = ImageIO.read(mDir.resolve("chart.png").toFile());
    // Width 400 and the fixed height 300 must carry through to the image.
    assertEquals(400, image.getWidth());
    assertEquals(300, image.getHeight());
    String log = log();
    // The locale en_US is expected in the log split into language en and country US.
    assertTrue(log.contains("Language: en"));
    assertTrue(log.contains("Country: US"));
  }

  @Test
  void parameterFileErrorsExitWithOne() throws Exception {
    assertEquals(1, java("ChartImage").start().waitFor());
    assertEquals(1, java("ChartImage", params("en_US", null)).start().waitFor());
    // A width padded with spaces is expected to fail just like a missing one.
    assertEquals(1, java("ChartImage", params("en_US", " 400 ")).start().waitFor());
  }

  @Test
  void localeWithoutSeparatorFailsAndIsLogged() throws Exception {
    // A locale with no underscore, such as en, must exit 1, leave no image and log the index
    // exception.
    assertEquals(1, java("ChartImage", params("en", "400")).start().waitFor());
    assertFalse(Files.exists(mDir.resolve("chart.png")));
    assertTrue(log().contains("StringIndexOutOfBoundsException"));
  }
}
