/*
 * Mutable logging settings: tag, level, how many stack frames to show and from which offset,
 * thread info and sorting. The static factories all build through create with methodCount 3,
 * offset 0, showAllMethods false and showThreadInfo true, and differ only in sortLog and level. A
 * plain new LogConfig() instead starts with showThreadInfo false and the LogConstants defaults.
 * The setters change the object in place and return it for chaining.
 */
package unnamed;

import dev.utils.app.logger.LogLevel;

public class LogConfig {

    public int methodCount = 3;
    public int methodOffset = 0;
    public boolean showAllMethods = false;
    public boolean showThreadInfo = false;      // show thread info
    public boolean sortLog = false; // sort log
    public LogLevel logLevel = LogConstants.DEFAULT_LOG_LEVEL;
    public String tag = LogConstants.DEFAULT_TAG;

    public static LogConfig createDefault(String str, LogLevel logLevel) {
        // Same arguments as createWithLevel, so the two return equal settings.
        return create(str, 3, 0, false, true, false, logLevel);
    }

    public static LogConfig createWithLevel(final String str, final LogLevel logLevel) {
        return create(str, 3, 0, false, true, false, logLevel);
    }

    public static LogConfig forError(String str) {
        return create(str, 3, 0, false, true, false, LogLevel.ERROR);
    }

    /**
     * Copies all seven arguments without checks; a null tag or level is stored as given.
     */
    public static LogConfig create(final String tag, final int methodCount, final int methodOffset, final boolean showAllMethods, final boolean showThreadInfo, final boolean sortLog, LogLevel logLevel) {
        final LogConfig logConfig = new LogConfig();
        logConfig.methodCount = methodCount;
        logConfig.methodOffset = methodOffset;
        logConfig.showAllMethods = showAllMethods;
        logConfig.showThreadInfo = showThreadInfo;
        logConfig.sortLog = sortLog;
        logConfig.logLevel = logLevel;
        logConfig.tag = tag;
        return logConfig;
    }

    public static LogConfig createSorted(String str, LogLevel logLevel) {
        return create(str, 3, 0, false, true, true, logLevel);
    }

    public static LogConfig createSortedDebug(String str) {
        return create(str, 3, 0, false, true, true, LogLevel.DEBUG);
    }

    public static LogConfig createDebug(String str) {
        return create(str, 3, 0, false, true, false, LogLevel.DEBUG);
    }

    /**
     * Chaining reaches the same state as the factories, e.g. createDebug(t).setSortLog(true)
     * matches createSortedDebug(t).
     */
    public LogConfig setSortLog(final boolean sortLog) {
        this.sortLog = sortLog;
        return this;
    }

    public LogConfig setShowAllMethods(final boolean outputMethodAll) {
        showAllMethods = outputMethodAll;
        return this;
    }

    public LogConfig setMethodOffset(final int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }

    public LogConfig setShowThreadInfo(final boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
        return this;
    }

    public LogConfig setMethodCount(final int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public LogConfig setLogLevel(final LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogConfig setTag(final String tag) {
        this.tag = tag;
        return this;
    }


}
