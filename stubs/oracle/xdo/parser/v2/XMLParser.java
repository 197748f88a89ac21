package oracle.xdo.parser.v2;

/**
 * Stand-in for the report library's XMLParser, the base of DOMParser.
 * Holds only the whitespace setting that ChartImage sets.
 */
public class XMLParser {

  protected boolean mPreserveWhitespace = false;

  public void setPreserveWhitespace(boolean flag) {
    this.mPreserveWhitespace = flag;
  }
}
