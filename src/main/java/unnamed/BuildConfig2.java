/*
 * Compile-time flags for a release, non-debug library build.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.zhpan.bannerview";
  public static final String BUILD_TYPE = "release";
}
