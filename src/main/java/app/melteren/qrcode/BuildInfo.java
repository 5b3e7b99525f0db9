/*
 * Compile-time constants describing a release build, with both the debug and logging flags turned
 * off.
 */
package app.melteren.qrcode;

@SuppressWarnings("ALL")
public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obneto.iafc.melteren";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean ENABLE_LOG = false;
}
