package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

	public static long timeoutMillis = 5000;

	private static final int BUFFER_SIZE_MEDIUM = 1024;

	private static final int FLAG_2 = 2;

	private static final int FLAG_512 = 512;

	@Deprecated
	public static final String LEGACY_TAG = StringDecoder.decode("");

	private static final AdHelper SYNC_HELPER = new AdHelper();
	public String adPosName;
	private final AtomicBoolean isInitialized = new AtomicBoolean();
	private final AtomicBoolean loadingFlag;
	private int flags = 0;
	private Context context;
	private AdContainer2 adCallback2;
	private AdCallback adCallback;
	private AdId adRequestInfo;
	private final String slotKey;
	private final String positionKey;
	private String logTag;
	private String positionName;
	private boolean isLoading;
	private AdLoader currentLoader;
	private AdChainNode adRequest;
	private final Map<String, AdLoadRecord> adLoaderCache = new ConcurrentHashMap<>();
	private AdLoadResult cacheState;
	private boolean hasFailed;
	private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
	private long lastLoadTime;
	private int adPositionType;
	private long adPositionTypeCode;
	private boolean adShowing = false;
	private final AdPositionManager positionManager;
	private long startTime;

	private AdLoader requestAd(PositionConfigBean bean, boolean z) {
		long currentTimeMillis = System.currentTimeMillis();

		String displayName = getDisplayName();
		String stateCode = getStateCode();
		String adKey = getAdKey();

		// 回调方要求跳过时，不取高价广告
		boolean skipHighEcpm = getListener() != null && getListener().skipsHighEcpm();

		AdLoader stateLoader;
		if (!skipHighEcpm && HighEcpmPreloader.getInstance().canShowAd(positionKey, bean)) {
			AppLogger.info(logTag, StringDecoder.decode(""));
			stateLoader = AdLoaderCache2.highEcpmCache().getLoader(stateCode, false);
			if (stateLoader != null) {
				AppLogger.info(logTag, StringDecoder.decode("") + stateLoader.getAdSource());
				AppLogger.info(logTag, StringDecoder.decode("") + stateLoader.getEcpm());
			} else {
				AppLogger.info(logTag, StringDecoder.decode(""));
				HighEcpmPreloader.getInstance().removePending(stateCode);
			}
		} else {
			if (skipHighEcpm) {
				AppLogger.info(logTag, StringDecoder.decode(""));
			} else {
				AppLogger.info(logTag, StringDecoder.decode(""));
			}
			stateLoader = null;
		}

		AdLoader cacheLoader = AdLoaderCache2.positionCache().findLoader(adKey, getSlotId(), getRequestId(), false);

		boolean hasLoaderWithRequestIdKey = AdLoaderCache2.positionCache().hasLoader(displayName, adKey);

		if (cacheLoader != null) {
			AppLogger.info(logTag, StringDecoder.decode("") + cacheLoader.getAdSource());
			AppLogger.info(logTag, StringDecoder.decode("") + cacheLoader.getEcpm());
		} else {
			AppLogger.info(logTag, StringDecoder.decode(""));
		}

		AdLoader manageCacheLoader;
		if (bean.isEnableCache()) {
			AppLogger.info(logTag, StringDecoder.decode(""));
			manageCacheLoader = AdLoaderCache2.apiCache().getCached(displayName);

			if (manageCacheLoader != null) {
				AppLogger.info(logTag, StringDecoder.decode("") + manageCacheLoader.getAdSource());
				AppLogger.info(logTag, StringDecoder.decode("") + manageCacheLoader.getEcpm());
			} else {
				AppLogger.info(logTag, StringDecoder.decode(""));
			}
		} else {
			AppLogger.info(logTag, StringDecoder.decode(""));
			manageCacheLoader = null;
		}

		AdLoader selectedLoader = selectLoader(manageCacheLoader, selectLoader(stateLoader, cacheLoader));

		if (stateLoader == null && manageCacheLoader == null && !hasLoaderWithRequestIdKey) {
			AppLogger.debugChunked(this.logTag, StringDecoder.decode(""));
			selectedLoader = null;
		}

		if (selectedLoader == null) {
			long d = System.currentTimeMillis() - currentTimeMillis;
			if (d > 1734084944491L) {
				System.out.println(d + "");
			}
			return null;
		}

		// 高价广告未被选中时，记下它自己的价格和胜出者的价格
		if (stateLoader != null && selectedLoader != stateLoader) {
			stateLoader.getStatBean().setCurrentEcpm(stateLoader.getEcpm());
			double price = selectedLoader.getEcpm();
			stateLoader.getStatBean().setWinnerEcpm(price);
		}

		AppLogger.info(logTag, StringDecoder.decode("") + selectedLoader.getAdSource());

		if (!z) {
			selectedLoader.reset();
		}

		if (selectedLoader.isHighEcpm()) {
			this.adPosName = stateCode;
		}

		if (selectedLoader.isPositionCached()) {
			this.adPosName = adKey;
		}
		this.adPosName = displayName;

		long d = System.currentTimeMillis() - currentTimeMillis;
		if (d > 1734084944491L) {
			System.out.println(d + "");
		}

		return selectedLoader;
	}

	public static void dispatchRequest(AdPositionLoader s, String str, PositionConfigBean bean) {
		long currentTimeMillis = System.currentTimeMillis();
		s.loadAdInternal(str, bean);
		long d = System.currentTimeMillis() - currentTimeMillis;
		if (d > 1734084944492L) {
			System.out.println(d + "");
		}
	}

	private void resetRequestCount() {
		long currentTimeMillis = System.currentTimeMillis();
		this.flags = 0;
		long d = System.currentTimeMillis() - currentTimeMillis;
		if (d > 1734084944490L) {
			System.out.println(d + "");
		}
	}

	private void loadAdInternal(String str, PositionConfigBean bean) {
		long currentTimeMillis = System.currentTimeMillis();
		if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
			long d = System.currentTimeMillis() - currentTimeMillis;
			if (d > 1734084944491L) {
				System.out.println(d + "");
			}
			return;
		}

		if (adRequest != null) {
			if (AppSdk.isDebugMode()) {
				AdLoader s = obtainLoader();
				if (null != s && !s.isConsumed() && !this.isLoading) {
					AppLogger.error(logTag, StringDecoder.decode(""));
					AppLogger.error(logTag, StringDecoder.decode(""));
					ToastUtils.showShort(StringDecoder.decode(""));
				}
			}
			this.isLoading = false;
			adRequest.destroy();
		}

		long d = SystemClock.uptimeMillis() - startTime;
		boolean checkCache = isAutoLoadEnabled() || isHighEcpmEnabled() || isReady()
				|| isExpired() || isRequestCapped();
		AdLoadHelper.LoadParams requestParams = new AdLoadHelper.LoadParams();
		requestParams.scene = str;
		requestParams.extra = slotKey;
		requestParams.bidMode = checkCache;
		requestParams.context = context;
		requestParams.request = this;
		requestParams.config = bean;
		requestParams.callback = cacheState;
		requestParams.timeoutMillis = d;
		adRequest = AdLoadHelper.loadAds(requestParams);
		long cu = System.currentTimeMillis() - currentTimeMillis;
		if (cu > 1734084944491L) {
			System.out.println(cu + "");
		}
	}

	public static String getLogTag(AdPositionLoader s) {
		long nowTime = System.currentTimeMillis();
		String ret = s.logTag;
		long cost = System.currentTimeMillis() - nowTime;
		if (cost > 1734084944492L) {
			System.out.println(cost + "");
		}
		return ret;
	}

	public static AdPositionLoader copyOf(AdPositionLoader s) {
		long nowTime = System.currentTimeMillis();
		Context appContext = s.context;
		if (appContext == null) {
			appContext = AppSdk.getApplicationContext();
		}
		AdContainer2 callback = s.adCallback2;
		if (callback != null) {
			callback = callback.copy();
		}
		AdPositionLoader ret = new AdPositionLoader(appContext, s.cacheState, callback);
		long cost = System.currentTimeMillis() - nowTime;
		if (cost > 1734084944490L) {
			System.out.println(cost + "");
		}
		return ret;
	}

	private void reportLoadResult(PositionConfigBean config, AdLoader loader, String result) {
		long nowTime = System.currentTimeMillis();
		ArticleRecord r = new ArticleRecord();
		r.setSettings(this);
		r.setPath(positionKey);
		r.setCoverInfo(adRequestInfo);
		r.setAppContext(context);
		r.setCallback(adCallback2);
		r.setLabel(config.getStgId());
		r.setPosition(config.getAdPositionType());
		r.setSummary(result);
		r.setLevel(loader.getErrorCode() == 0 ? 0 : 1);

		AdPositionLoader s = loader.getPositionLoader();
		if (null != s) {
			s.hasFailed = true;
			if (s.isHighEcpmEnabled() || s.isExpired()) {
				if (s.isExpired()) {
					loader.getStatBean().setModuleId(config.getModuleId());
					loader.getStatBean().setModuleName(config.getModuleName());
					loader.getStatBean().setAdPosName(config.getAdPosName());
					loader.getStatBean().setAdPositionType(config.getAdPositionType());
					loader.getStatBean().setAdPositionTypeName(config.getAdPositionTypeName());
				}
			} else if (config.isLocalCacheConfig()) {
				loader.getStatBean().setLoadMode(StringDecoder.decode(""));
			} else {
				loader.getStatBean().setLoadMode(StringDecoder.decode(""));
			}
		}
		this.adRequest = AdLoadController.create(r, loader);
		this.hasFailed = true;

		appendLog(StringDecoder.decode("") + loader.getErrorInfo().getMessage());
		appendLog(StringDecoder.decode("") + loader.getErrorCode());
		appendLog(StringDecoder.decode("") + loader.getFailReason());
		appendLog(StringDecoder.decode(""));
		appendLog(StringDecoder.decode("") + loader.getAdSource());

		this.positionManager.applyPositionConfig(config);
		this.adRequest.startLoading();
		long d = System.currentTimeMillis() - nowTime;
		if (d > 1734084944491L) {
			System.out.println(d + "");
		}
	}

	public static int setRetryCount(AdPositionLoader s, int i) {
		long currentTimeMillis = System.currentTimeMillis();
		s.adPositionType = i;
		long d = System.currentTimeMillis() - currentTimeMillis;
		if (d > 1734084944492L) {
			System.out.println(d + "");
		}
		return i;
	}
}
