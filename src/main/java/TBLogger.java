/*
 * Writes timestamped log lines to a "log" subdirectory of a given directory. The constructor
 * deletes any earlier log file, and setLogs must be called to create the directory and switch
 * output from System.out to that file. Until then, println writes to standard output. showLogFile
 * closes the writer, opens the file through a Windows shell command and ends the process.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * TBLogger class provides logger method.
 * mCurrentDirPath is set by the constructor and is the path for creating "log" subdirectory.
 * The default log file name is "XDOPreviewImage.log"
 */
public class TBLogger {

  private String mCurrentDirPath = "";
  public File mLogFile = null;
  /**
   * This stays the destination if setLogs is never called or cannot open the file.
   */
  private PrintWriter mSystemLog = new PrintWriter(System.out);

  public TBLogger(String path) {
    this.mCurrentDirPath = path;
    deleteLogs();
  }

  public String getLogFileName() {
    return getLogDirName() + "/" + "XDOPreviewImage.log";
  }

  private String getLogDirName() {
    return this.mCurrentDirPath + "/" + "log";
  }

  private boolean createDirs() {
    boolean ret = true;
    File logDir = new File(getLogDirName());
    if (!logDir.exists()) {
      // mkdir creates only the last level, so mCurrentDirPath must already exist; setLogs ignores
      // this result.
      if (!logDir.mkdir()) {
        ret = false;
        System.out.println("Log Dir creations failed");
      }
    }
    return ret;
  }

  public void setLogs() {
    createDirs();

    File logFile = new File(getLogFileName());

    try {
      // Autoflush makes each println reach the file even if closeLogs is never called.
      mSystemLog = new PrintWriter(
            new OutputStreamWriter(
            new FileOutputStream(logFile), "UTF-8"), true);
    } catch (IOException E) {
      E.printStackTrace(System.err);
    }
  }

  public void println(String str) {
    mSystemLog.println(getDateString() + str);
  }

  public void println(Object obj) {
    // Unlike the String overload, this adds no date prefix.
    mSystemLog.println(obj);
  }

  public void closeLogs() {
    mSystemLog.close();
  }

  private void deleteLogs() {
    File logFile = new File(getLogFileName());
    if (logFile.exists()) {
      logFile.delete();
    }
  }

  public PrintWriter getLogWriter() {
    return mSystemLog;
  }

  public void showLogFile() {
    closeLogs();

    // %~sa expands to the short path form, so START still gets one token when the path has spaces.
    String strCmd = "cmd.exe /C " + "FOR %a In (\"" + getLogFileName() +
      "\") DO START %~sa";
    
    runCmd(strCmd);
    System.exit(0);
  }

  public void runCmd(String cmd) {

    try {
      Process process = Runtime.getRuntime().exec(cmd);
      InputStream is = process.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String line;
      // Drain the process output
      while ((line = br.readLine()) != null) {
      }
    } catch (Exception E) {
    }
  }

  protected String getDateString() {
    Date d = new Date();
    return "[" + d.toString() + "]";
  }

  public void putTimeStamp() {
    // The empty String selects the dated overload, so only the date bracket is written.
    println("");
  }

}
