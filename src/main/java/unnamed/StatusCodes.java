/*
 * Holds two negative sentinel codes plus version and build numbers read from BuildInfo when the
 * class loads.
 */
package unnamed;

public class StatusCodes {
    public static final int CODE_UNSET = -1;
    public static final int CODE_CANCELLED = -2;
    public static final int VERSION_CODE = BuildInfo.getVersionCode();
    public static final int BUILD_CODE = BuildInfo.getBuildCode();
}
