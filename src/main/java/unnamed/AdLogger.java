/*
 * Declares a logging contract with plain, tagged, key-value and throwable-carrying variants at
 * several levels, plus reading and replacing a LogConfig. The interface holds no state of its own;
 * what each call writes, and where, is left to implementations.
 */
package unnamed;

/**
 * 日志记录器
 */
public interface AdLogger {

    LogConfig init();

    void logError(String format, Throwable throwable, String content, Object... objects);

    /**
     * Unlike applyConfig, this returns an AdLogger, so a configuration call can be followed by
     * further calls in one expression.
     */
    AdLogger setConfig(LogConfig config);

    void logTrace(String content, Object... objects);

    void logFailure(String content, Throwable throwable);

    void logText(String content);

    void logTag(String tag, String content, Object... objects);

    void logThrowable(Throwable throwable);

    void logDebugPair(String key, String value);

    void logPlain(String content);

    void logInfoTag(String tag, String content, Object... objects);

    void logInfo(String content, Object... objects);

    void logScoped(String scope, String content, Object... objects);

    void applyConfig(LogConfig config);

    LogConfig getConfig();

    void logInfoPair(String key, String value);

    void logDebugTag(String tag, String content, Object... objects);

    void logDebug(String content, Object... objects);

    void logAlert(String content, Object... objects);

    void logWarnTag(String tag, String content, Object... objects);

    void logException(Throwable throwable, String content, Object... objects);

    void logVerbose(String content, Object... objects);

    void logWarn(String content, Object... objects);

    void logErrorTag(String tag, String content, Object... objects);
}
