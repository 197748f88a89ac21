import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import oracle.apps.xdo.common.encoding.Base64Util;
import oracle.apps.xdo.template.fo.util.FOUtility;
import oracle.apps.xdo.template.rtf.img.RTFChartUtil;
import oracle.xdo.parser.v2.DOMParser;
import oracle.xdo.parser.v2.XMLDocument;
import oracle.xdo.parser.v2.XMLParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ChartImage class 
 * This class generates a chart image using RTFChartUtil class
 */
public class ChartImage {
	private String mTemplate;
	private String mData;
	private String mTmpPath;
	private String mOutFile;
	private String mRetFile;
	private String mLocale;
	private int mWidth;
	private int mHeight;
	

	protected TBLogger mLg;
	private String mTBHome;
	
	/* 
	 * This is the main method to start "generate" method 
	 * The first command line parameter is the filepath of the XDO parameter file.
	 */
  public static void main(String[] args) {

    try {
	    ChartImage ci = new ChartImage();

    		// The parameter file is read first because the log directory comes from its tmppath
    		// value. A read or generation failure ends the process with status 1.
    		if (!(ci.readXML(args[0]))) {
    	      System.exit(1);
        }

    		ci.mLg = new TBLogger(ci.mTmpPath);
    		ci.mLg.setLogs();
	    	if (!(ci.generate())) {
	    	  System.exit(1);
	    	}
    } catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }

    System.exit(0);
  }
  
	/* 
	 * This method generates a chart image through RTFChartUtil
	 * from the FO created by FOUtility and writes it as a PNG file
	 */
	private boolean generate() {
		try {
	    // A locale containing neither "_" nor "-" makes this throw, which is caught below and
	    // returns false.
	    String[] localeParts = getLanguageLocale();
	    // The fonts path is built with a backslash separator under the tbhome value. It is set
	    // before the FO and chart calls below, so they run with the property already in place.
	    String fontDir = this.mTBHome + "\\fonts";
	    System.setProperty("XDO_FONT_DIR", fontDir);
			this.mLg.println("Font Dir: " + fontDir);
	    InputStream is = FOUtility.createFO(this.mData, this.mTemplate);
			// The output file is created before rendering, so a failed render leaves an empty file
			// at this path.
			FileOutputStream fos = new FileOutputStream(new File(this.mTmpPath, this.mOutFile));
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String xmlStr = "";
			String tmpStr;
			// readLine drops line breaks, so lines are joined directly: "<a>" and "<b/>" become
			// "<a><b/>".
			while ((tmpStr = br.readLine()) != null) {
				xmlStr += tmpStr;
			}
			this.mLg.println("Language: " + localeParts[0]);
			this.mLg.println("Country: " + localeParts[1]);
			// The chart comes back as Base64 text, and its decoded bytes are the PNG written to
			// the output file.
			String imageStr = RTFChartUtil.generateChartAsBase64(
					xmlStr, 
					this.mWidth, 
					this.mHeight, 
					false, 
					"image/png", 
					"html", 
					new Properties(), 
					new Locale(localeParts[0], localeParts[1]));
			fos.write(Base64Util.decode(imageStr));
			is.close();
			fos.close();
		}
		catch (IOException e) {
		  this.mLg.putTimeStamp();
		  e.printStackTrace(this.mLg.getLogWriter());
		  return false;
		}
		catch (Exception e) {
		  this.mLg.putTimeStamp();
		  e.printStackTrace(this.mLg.getLogWriter());
		  return false;
		}

		return true;
	}

	/* 
	 * This method reads XDO file and parse it. Then it stores parsed values as its members. 
	 * This method uses DOMParser to parse XDO file
	 * @param 	paramFileName : String of XDO file path
	 * @return 	boolean : method result
	 */
	private boolean readXML(String paramFileName) throws Exception {
		try {
			DOMParser domParser = new DOMParser();
			
			domParser.setPreserveWhitespace(true);
			FileInputStream fis = new FileInputStream(paramFileName);
			
			domParser.parse(fis);
			
			XMLDocument xmlDocument = domParser.getDocument();
			
			fis.close();
	        Element root = xmlDocument.getDocumentElement();
	        // Each value is the text of the first element with that tag, and later duplicates are
	        // ignored. A missing or empty element throws, and the method returns false. Whitespace
	        // is preserved, so text is taken exactly as written.
	        NodeList list = root.getElementsByTagName("template");
	        Element el = (Element)list.item(0);
	        this.mTemplate = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("data");
	        el = (Element)list.item(0);
	        this.mData = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("out");
	        el = (Element)list.item(0);
	        this.mOutFile = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("return");
	        el = (Element)list.item(0);
	        this.mRetFile = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("tmppath");
	        el = (Element)list.item(0);
	        this.mTmpPath = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("locale");
	        el = (Element)list.item(0);
	        this.mLocale = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("tbhome");
	        el = (Element)list.item(0);
	        this.mTBHome = el.getFirstChild().getNodeValue();
	        list = root.getElementsByTagName("width");
	        el = (Element)list.item(0);
	        // Width and height must be plain integers with no surrounding whitespace. Otherwise
	        // parseInt throws and the method returns false.
	        this.mWidth = Integer.parseInt(el.getFirstChild().getNodeValue());
	        list = root.getElementsByTagName("height");
	        el = (Element)list.item(0);
	        this.mHeight = Integer.parseInt(el.getFirstChild().getNodeValue());

	        return true;
		} 
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Splits at the first "_", or failing that at the first "-". "en_US" gives ["en", "US"], and
	 * "zh_Hant_TW" gives ["zh", "Hant_TW"].
	 */
	private String[] getLanguageLocale() {
		String localeStr = this.mLocale.trim();
		int pos = localeStr.indexOf("_");
		if (pos < 0) {
			pos = localeStr.indexOf("-");
		}
		String[] localeParts = new String[2];
		
		localeParts[0] = localeStr.substring(0, pos);
		localeParts[1] = localeStr.substring(pos+1);
		
		return localeParts;
	}

}
