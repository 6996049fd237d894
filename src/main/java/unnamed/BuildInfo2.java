/*
 * Holds fixed build constants for a library package: a release build type, an empty flavor, the
 * version name and code, and debug switched off.
 */
package unnamed;

public final class BuildInfo2 {
    public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.refresh.header.material";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final boolean DEBUG = false;
}
