/*
 * Stores only the class name given to the constructor.
 */
package unnamed;

/**
 * 指定 tag 的日志器
 */
public class BannerLogger {

    private final String className;

    public BannerLogger(String className) {
        this.className = className;
    }
}
