/*
 * Compile-time constants describing a release build with no flavor, version name 2.0 and version
 * code 2.
 */
package lorlelin;

public final class AppConfig {
   public static final boolean DEBUG = false;
   public static final String APPLICATION_ID = "com.zentevio.qdmetro.qrcode";
   public static final String BUILD_TYPE = "release";
   public static final String FLAVOR = "";
   public static final int VERSION_CODE = 2;
   public static final String VERSION_NAME = "2.0";
}
