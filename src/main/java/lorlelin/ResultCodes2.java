/*
 * Shared string constants: four-digit result codes with 0000 as success, entry and exit code
 * labels, and API version, platform and base URL values.
 */
package lorlelin;

public class ResultCodes2 {
   public static final String CODE_SUCCESS = "0000";
   public static final String CODE_8005 = "8005";
   public static final String CODE_8011 = "8011";
   public static final String CODE_9999 = "9999";
   public static final String CODE_7005 = "7005";
   public static final String CODE_8110 = "8110";
   public static final String ENTER_CODE_LABEL = "进站码";
   public static final String EXIT_CODE_LABEL = "出站码";
   public static final String API_VERSION = "2.0";
   public static final String PLATFORM = "android";
   public static final String BASE_URL = "https://api.transit.example/";
}
