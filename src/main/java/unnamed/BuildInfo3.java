/*
 * Holds fixed build metadata as compile-time constants for a release, non-debug build with version
 * name 1.0 and code 1.
 */
package unnamed;

public final class BuildInfo3 {

    public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.refresh.layout.kernel";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;

    public static final String EMPTY_VALUE = "";
}
