/*
 * Holds fixed build constants and works out the app's FileProvider authority from the package name
 * at runtime.
 */
package unnamed;

public final class BuildInfo {

    /**
     * 版本号.
     */
    public static final int version = 13;

    /**
     * Empty suffix string.
     */
    public static final String suffix = "";

    /**
     * 是否启用.
     */
    public static final boolean enabled = false;

    /**
     * 适配包名.
     */
    public static final String sdkPackage = "com.vivo.identifier";

    /**
     * Build类型.
     */
    public static final String buildType = "release";

    /**
     * jar名称.
     */
    public static final String jarName = "1.0.0.12.jar";

    /**
     * 应用 FileProvider 的 authority.
     */
    public static String appAuthority() {
        // Appends ".fileprovider" to the running app's package name, so a package "a.b.c" gives
        // "a.b.c.fileprovider".
        return AppHolder.INSTANCE.getAppContext().getPackageName() + ".fileprovider";
    }
}
