/*
 * Checks that TBLogger.showLogFile opens the log through a command found on PATH: main, run in a
 * child JVM, writes a line and calls showLogFile, and a script named xdg-open placed first on PATH
 * records its first argument in a file named opened.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TBLoggerTest {

  /** Runs in a child JVM: showLogFile ends with System.exit. */
  public static void main(String[] args) {
    TBLogger lg = new TBLogger(args[0]);
    lg.setLogs();
    lg.println("shown");
    lg.showLogFile();
  }

  @Test
  void showLogFileOpensLogThroughCmd(@TempDir Path tmp) throws Exception {
    // The space in the folder name checks that the log path reaches the opener as one argument.
    Path dir = Files.createDirectory(tmp.resolve("log here"));
    Path opener = dir.resolve("xdg-open");
    Files.writeString(opener, "#!/bin/sh\nprintf %s \"$1\" > \"$(dirname \"$0\")/opened\"\n");
    opener.toFile().setExecutable(true);
    ProcessBuilder pb = ChartImageTest.java("TBLoggerTest", dir.toString());
    pb.environment().put("PATH", dir + File.pathSeparator
        + new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
    assertEquals(0, pb.start().waitFor());
    assertEquals(dir + "/log/XDOPreviewImage.log", Files.readString(dir.resolve("opened")));
  }
}
