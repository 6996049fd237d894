/*
 * Static logging helpers that only write output when AppSdk.isDebugMode() is true; every method
 * checks that flag first and returns straight away otherwise, so callers can use them freely in
 * release builds. When debug mode is on, each method builds one or more lines from
 * StringDecoder.decode pieces plus its arguments and sends them to AppLogger.info or
 * AppLogger.error, with the level chosen from flags or checks. The shared reportedKeys set makes
 * logDeduplicated report each position id only once. logDiagnostics is the only method that also
 * schedules later work, two delayed checks posted through TaskRunner.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class DebugLogger {

	/**
	 * Holds every posId already reported by logDeduplicated. It stays null until the first
	 * debug-mode call of that method creates it, and it is never cleared here, so a posId is
	 * reported at most once for as long as this set lives.
	 */
	public static HashSet<String> reportedKeys = null;
	
    /**
     * Wraps the caller's text between a decoded prefix and suffix and logs it at info level.
     */
    public static void logMessage(String message) {
    	long lStartTime = System.currentTimeMillis();
        if (!AppSdk.isDebugMode()) {
        	long lUseTime = System.currentTimeMillis() - lStartTime;
    		if (lUseTime > 1734084944557L)
    			System.out.println(lUseTime + "");
            return;
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}
    
    /**
     * Logs one fixed decoded line at info level and takes no input.
     */
    public static void logStart() {
    	long lStartTime = System.currentTimeMillis();
        if (!AppSdk.isDebugMode()) {
        	long lUseTime = System.currentTimeMillis() - lStartTime;
     		if (lUseTime > 1734084944557L)
     			System.out.println(lUseTime + "");
             return;
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}
    
    /**
     * Logs a request's posId and source name the first time that posId is seen, and ignores later
     * requests with the same id. A null request logs nothing, but the set is still created by
     * then.
     */
    public static void logDeduplicated(AdRequest adRequestParameters) {
    	long lStartTime = System.currentTimeMillis();
    	if (!AppSdk.isDebugMode()) {
    		long lUseTime = System.currentTimeMillis() - lStartTime;
    		if (lUseTime > 1734084944557L)
    			System.out.println(lUseTime + "");
    		return;
    	}
    	// Created lazily, and only on the debug path, so release builds never allocate the set.
    	if (reportedKeys == null) {
    		reportedKeys = new HashSet<>();
    	}
    	if (adRequestParameters != null) {
    		if (reportedKeys.contains(adRequestParameters.getPosId())) {
    			long lUseTime = System.currentTimeMillis() - lStartTime;
    			if (lUseTime > 1734084944557L)
    				System.out.println(lUseTime + "");
    			return;
    		}
    		// The id is recorded before the log call is made, so it counts as reported even if
    		// building or writing the line throws.
    		reportedKeys.add(adRequestParameters.getPosId());
    		SourceTable.SourceInfo sourceInfo = SourceTable.getSourceInfo(adRequestParameters.getPosId());
    		// Prefers the name from SourceTable for this posId and falls back to the request's own
    		// getSourceName() only when the lookup returns null.
    		AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adRequestParameters.getPosId() + StringDecoder.decode("") + (sourceInfo != null ? sourceInfo.getName() : adRequestParameters.getSourceName()));
    	}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
  	}
	
	/**
	 * Same shape as logMessage: decoded prefix, message, decoded suffix, at info level.
	 */
	public static void logDetail(String message) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944557L)
				System.out.println(lUseTime + "");
			return;
		}
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}

	/**
	 * Appends the error's code and message only when adError is non-null; with a null adError, an
	 * empty string stands in and only the wrapped message is logged.
	 */
	public static void logWithInfo(String message, AdError adError) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944557L)
				System.out.println(lUseTime + "");
			return;
		}
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode("") + (adError != null ? 
        		(StringDecoder.decode("") + adError.getCode() + StringDecoder.decode("") + adError.getMessage()) : ""));
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}

	/**
	 * Gives a decoded name to exactly six codes (5, 6, 7, 10, 10029, 10030); any other code gets
	 * an empty name, so only the number appears. Level rules: needMarkError forces error, and
	 * otherwise needMarkWarn picks info. When both flags are false, the level falls back to error.
	 * Example: (10, r, false, true) logs at info, while (10, r, false, false) and (10, r, true,
	 * true) both log at error.
	 */
	public static void logCodeMessage(int errCode, String reason, boolean needMarkError, boolean needMarkWarn) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		String errName = "";
		if (5 == errCode) {
			errName = StringDecoder.decode("");
		} else if (6 == errCode) {
			errName = StringDecoder.decode("");
		} else if (7 == errCode) {
			errName = StringDecoder.decode("");
		} else if (10 == errCode) {
			errName = StringDecoder.decode("");
		} else if (10029 == errCode) {
			errName = StringDecoder.decode("");
		} else if (10030 == errCode) {
			errName = StringDecoder.decode("");
		}
		if (needMarkError) {
            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + errCode + errName + StringDecoder.decode("") + reason + StringDecoder.decode(""));
		} else {
			if (needMarkWarn) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + errCode + errName + StringDecoder.decode("") + reason + StringDecoder.decode(""));
			} else {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + errCode + errName + StringDecoder.decode("") + reason + StringDecoder.decode(""));
			}
		}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944556L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * Appends a decoded name after the reason for only two codes; any other code logs just the
	 * code and reason.
	 */
	public static void logStatusCode(int errCode, String reason) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944557L)
				System.out.println(lUseTime + "");
			return;
		}
		String errName = "";
		switch (errCode) {
			case 183004:
				errName = StringDecoder.decode("");
				break;
			case 183002:
			    // For 183002, the middle piece depends on whether the SDK config's mode equals 1,
			    // so the text for this code changes with the mode.
			    errName = StringDecoder.decode("") + StringDecoder.decode(AppSdk.getConfig().getMode() == 1 ? "" : "") + StringDecoder.decode("");
			    break;
		}
		AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + errCode + StringDecoder.decode("") + reason + errName);
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * Builds one header from the posId, the cached strategy id (added only if PositionCacheStore
	 * has a config for this posId), the message and at most one decoded hint. logMsg must be
	 * non-null, because contains is called on it.
	 */
	public static void logPositionEvent(String posId, String logMsg) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944557L)
				System.out.println(lUseTime + "");
			return;
		}
		String logHeader = "";
		logHeader += StringDecoder.decode("") + posId + StringDecoder.decode("");
		PositionConfigBean positionConfigBean = PositionCacheStore.getPositionConfig(posId);
		if (positionConfigBean != null) {
			logHeader += StringDecoder.decode("") + positionConfigBean.getStgId();
		}
		logHeader += StringDecoder.decode("") + logMsg;
		// The keyword groups are tested in order and the first match wins, so a message that
		// matches several groups gets only the hint of the earliest one.
		if (logMsg.contains(StringDecoder.decode(""))) {
			logHeader += StringDecoder.decode("");
		} else if (logMsg.contains(StringDecoder.decode("")) || 
				logMsg.contains(StringDecoder.decode("")) || 
				logMsg.contains(StringDecoder.decode(""))) {
			logHeader += StringDecoder.decode("");
		} else if (logMsg.contains(StringDecoder.decode("")) || 
				logMsg.contains(StringDecoder.decode(""))) {
			logHeader += StringDecoder.decode("");
		} else if (logMsg.contains(StringDecoder.decode(""))) {
			logHeader += StringDecoder.decode("");
		}
		AppLogger.info(StringDecoder.decode(""), logHeader);
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * Writes a series of startup checks for the given config, and a null config logs nothing at
	 * all. Each check logs at info when the state passes and at error when it does not.
	 */
	public static void logDiagnostics(AdConfigHolder adUtilsConfig) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		if (adUtilsConfig == null) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		AppLogger.info(StringDecoder.decode(""), 
				StringDecoder.decode(""));
		
		final String modeInfo = StringDecoder.decode("") + StringDecoder.decode(adUtilsConfig.getMode() == 1 ? "" : "") + StringDecoder.decode(adUtilsConfig.isEnabled() ? "" : "");
		// Only mode 1 with isEnabled() false counts as the expected state and logs at info; any
		// other mix logs at error with an extra decoded note.
		if (adUtilsConfig.getMode() == 1 && !adUtilsConfig.isEnabled()) {
			AppLogger.info(StringDecoder.decode(""), modeInfo);
		} else {
			AppLogger.error(StringDecoder.decode(""), modeInfo + StringDecoder.decode(""));
		}
		
		String channelId = AppSdk.getChannel();
		// The trailing note is left out when the channel equals the decoded reference value and
		// added for any other channel.
		AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adUtilsConfig.getStatus() + 
				StringDecoder.decode("") + channelId + (StringDecoder.decode("").equals(channelId) ? "" : StringDecoder.decode("")));
		
		AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode(adUtilsConfig.isSplashShown() ? "" : ""));

		String cachedUserId = AppSdk.getCachedUserId(AppSdk.getApplicationContext());
		String deviceId = DeviceInfo3.getAndroidId(AppSdk.getApplicationContext());
		// cachedUserId must be non-null, because equals is called on it. A mismatch with the
		// Android id logs both values at error level.
		if (!cachedUserId.equals(deviceId)) {
			AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + cachedUserId + StringDecoder.decode("") + deviceId + StringDecoder.decode(""));
		} else {
			AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + cachedUserId);
		}

		// The scheduled check does not re-test debug mode or use adUtilsConfig; it only asks
		// TraceLogger about index 0 when it runs and logs an error if that trace is off.
		TaskRunner.postDelayed(() -> {
			long lStartTime2 = System.currentTimeMillis();
			// 延迟5秒后检查
			if (!TraceLogger.isTraceEnabled(0)) {
				AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
			}
			long lUseTime2 = System.currentTimeMillis() - lStartTime2;
			if (lUseTime2 > 1734084944557L)
				System.out.println(lUseTime2 + "");
		}, 5 * 1000L);

		// Runs 60 000 ms after scheduling (60 × 1000) and logs an error if AdPreloadManager is not
		// loading at that moment; it reads the state only once, when it runs.
		TaskRunner.postDelayed(() -> {
			long lStartTime3 = System.currentTimeMillis();
			// 延迟60秒后检查
			boolean isLoading = AdPreloadManager.getInstance().isLoading();
			if (!isLoading) {
				AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
			}
			long lUseTime3 = System.currentTimeMillis() - lStartTime3;
			if (lUseTime3 > 1734084944557L)
				System.out.println(lUseTime3 + "");
		}, 60 * 1000L);
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944556L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * When switchStatus is true, logs the current preference value at info level; when it is
	 * false, logs a fixed decoded line at error level.
	 */
	public static void logSwitch(boolean switchStatus) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		if (switchStatus) {
			AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + AppSdk.getPreferences().getValue());
		} else {
			AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944557L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * The two lines are independent, so a call can log both, either one or neither. errMsg is
	 * skipped when null or empty, and the ad line is skipped when adResponse is null.
	 */
	public static void logAdInfo(AdResponse adResponse, String errMsg) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		if (!TextUtils.isEmpty(errMsg))
			AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + errMsg);
		if (adResponse != null) {
			AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adResponse.sourceName + StringDecoder.decode("") + 
					adResponse.posId + StringDecoder.decode("") + adResponse.adId + StringDecoder.decode("") + adResponse.adType);
		}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944556L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * The success flag picks only the level; the wrapped text is the same shape both ways.
	 */
	public static void logLevelMessage(String logMsg, boolean success) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		if (success) {
			AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + logMsg + StringDecoder.decode(""));
		} else {
			AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + logMsg + StringDecoder.decode(""));
		}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944556L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * Short-circuit: LoginSession is consulted only when m1Valid is false. Either condition being
	 * true is enough for the info line.
	 */
	public static void logCheckResult(boolean m1Valid) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944556L)
				System.out.println(lUseTime + "");
			return;
		}
		if (m1Valid || LoginSession.getInstance().isLoggedIn()) {
		    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
		} else {
			AppLogger.error(StringDecoder.decode(""), 
					StringDecoder.decode(""));
		}
		long lUseTime = System.currentTimeMillis() - lStartTime;
		if (lUseTime > 1734084944556L)
			System.out.println(lUseTime + "");
	}
	
	/**
	 * The position name is appended only when both the loader and its position bean are non-null;
	 * otherwise the header holds just the posId with its decoded wrappers.
	 */
	public static void logLoaderEvent(String posId, AdLoader adLoader) {
		long lStartTime = System.currentTimeMillis();
		if (!AppSdk.isDebugMode()) {
			long lUseTime = System.currentTimeMillis() - lStartTime;
			if (lUseTime > 1734084944557L)
				System.out.println(lUseTime + "");
			return;
		}
		String logHeader = StringDecoder.decode("") + posId + StringDecoder.decode("");
	    if (adLoader != null && adLoader.getPositionBean() != null)
	    	logHeader += StringDecoder.decode("") + adLoader.getPositionBean().getPositionName();
	    AppLogger.info(StringDecoder.decode(""), logHeader);
	    long lUseTime = System.currentTimeMillis() - lStartTime;
	    if (lUseTime > 1734084944557L)
	    	System.out.println(lUseTime + "");
	}
}
