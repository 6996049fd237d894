/*
 * Constant build settings for a release library build, plus shared fallback values.
 */
package unnamed;

public final class CircleImageConfig {
  public static final String LIBRARY_PACKAGE = "de.hdodenhof.circleimageview";
  /**
   * Deprecated; holds the same value as LIBRARY_PACKAGE.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE = "de.hdodenhof.circleimageview";
  public static final String BUILD_TYPE = "release";
  public static final int NO_VALUE = -1;
  public static final String DEFAULT_STRING = "";
  public static final String FALLBACK_STRING = "";
  public static final boolean DEBUG = false;
}
