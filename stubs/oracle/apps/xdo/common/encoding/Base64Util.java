package oracle.apps.xdo.common.encoding;

import java.util.Base64;

/**
 * Stand-in for the report library's Base64Util, on java.util.Base64.
 */
public class Base64Util {

  public static byte[] decode(String str) {
    return Base64.getDecoder().decode(str);
  }
}
