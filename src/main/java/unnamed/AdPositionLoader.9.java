package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位加载器
 */
public class AdPositionLoader {
    @Deprecated
    public static final String DECODED_TEXT = StringDecoder.decode("");
    private static final int BATCH_SIZE = 32;
    private static final int CHUNK_SIZE = 128;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final AdHelper SYNC_HELPER = new AdHelper();
    private static final int FLAG_1 = 1;
    private static final int FLAG_8  = 8;
    private static final int FLAG_4 = 4;
    private static final int FLAG_2 = 2;
    private final AdPositionManager cacheStore;

    private String requestId;
    public String adPosName;
    private final AtomicBoolean loadingFlag;
    private final String slotKey;
    private final String positionKey;


    private int adPositionType;
    private Context context;

    private StringBuilder logBuilder; // 调试日志构建器
    private AdId adRequestInfo;
    public volatile boolean destroyed;


    private AdChainNode adRequest;
    private final Handler handler;
    private AdContainer2 adCallback2;
    private AdCallbackHolder adCallback;
    private LoadCallback loadCallback;
    private AdLoader currentLoader2 = null;
    private AdLoader adLoader;
    private AdListener adListener;

    private long startTime;
    private long expireTime;
    private long lastLoadTime;

    private final AtomicBoolean isInitialized = new AtomicBoolean();
    private boolean adShowing = false;
    private String logTag;
    private boolean hasFailed;





    public void initCallback(AdListener2 iCallback) {
        long startTime = System.currentTimeMillis();
        adCallback = new AdCallbackHolder(iCallback, loadQueue) {
            private void notifyLoaderReady() {
                long currentTime = System.currentTimeMillis();
                AdPositionManager manager = AdPositionLoader.getDispatcher(AdPositionLoader.this);
                AdPositionLoader loader = AdPositionLoader.this;
                manager.onLoaderReady(loader, loader.obtainLoader());
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClosed() {

                long currentTime = System.currentTimeMillis();
                AdPositionLoader.setPaused(AdPositionLoader.this, true);
                super.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTime = System.currentTimeMillis();
                AdLoader currentLoader = AdPositionLoader.this.obtainLoader();
                AdLoadObserver.onLoaded(AdPositionLoader.this, currentLoader);

                AppLogger.debugChunked(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringDecoder.decode("") + (currentLoader != null ? currentLoader.getLoaderId(): -1));

               if(AdPositionLoader.this.isPriceBelowLimit(null,currentLoader)){
                   onAdFailed(StringDecoder.decode(""));
                   long elapsed = System.currentTimeMillis() - currentTime;
                   if (elapsed > 1734084944487L) {
                       System.out.println(elapsed + "");
                   }
                   return;
               }
               if(AdPositionLoader.this.hasFlag1()){
                   DebugLogger.logLoaderEvent(AdPositionLoader.getPositionKey(AdPositionLoader.this), AdPositionLoader.this.obtainLoader());
               }
                AdPositionLoader.cleanupInstance(AdPositionLoader.this);
                super.onAdLoaded();
                if (AdPositionLoader.this.checkInitialized() && currentLoader != null && !currentLoader.isShowing() && !currentLoader.isExpired() && currentLoader.getLoadState() != 0) {
                    if (AdPositionLoader.this.isFlag64Set()) {
                        AdLoaderCache2.getCacheInstance().addLoaderToQueue(AdPositionLoader.this.adPosName, currentLoader);
                    } else {
                        AdLoaderCache2.getLoaderInstance().addLoaderToCache(AdPositionLoader.this.adPosName, currentLoader);
                    }
                }
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdError(AdError2 iOnError) {
                long currentTime = System.currentTimeMillis();
                DebugLogger.logWithInfo(AdPositionLoader.getPositionKey(AdPositionLoader.this), iOnError);
                AdPositionLoader.sendCallback(AdPositionLoader.this, iOnError);
                super.onAdError(iOnError);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdStart() {
                long currentTime = System.currentTimeMillis();
                DebugLogger.logDetail(AdPositionLoader.getPositionKey(AdPositionLoader.this));
                TaskRunner.post(() -> notifyLoaderReady());
                super.onAdStart();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String iMessage) {
                long currentTime = System.currentTimeMillis();
                AppLogger.debugChunked(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringDecoder.decode(""));

                if (AdPositionLoader.this.hasFlag1()) {
                    DebugLogger.logPositionEvent(AdPositionLoader.getPositionKey(AdPositionLoader.this), iMessage);
                }
                AdPositionLoader.cleanupInstance(AdPositionLoader.this);

                if (StringDecoder.decode("").equals(iMessage)) {
                    AdPositionLoader.this.destroyed = true;
                }
                super.onAdFailed(iMessage);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }
    @Deprecated
    public void clearAndToast() {
        long startTime = System.currentTimeMillis();
   if (AppSdk.isDebugMode()) {
       Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
       }
        cacheStore.clearWithMessage(adCallback2!= null ? adCallback2.getMessage() : null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }
    public void setHostFlag(String value, boolean count) {
        long startTime = System.currentTimeMillis();
        getOrCreateHost(value).getStateHolder().setFlag(count);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }


    public String getAdPosName() {
        long startTime = System.currentTimeMillis();
        String adPosName = this.adPosName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return adPosName;
    }
    public boolean checkInitialized() {
        long startTime = System.currentTimeMillis();
        boolean result = isInitialized.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void reportResult() {
        long startTime = System.currentTimeMillis();
        reportLoader(obtainLoader());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public void setAdListener(AdListener adListener) {
        long startTime = System.currentTimeMillis();
        resetRequestCount();
        addFlag(4);
        this.adListener = adListener;
        requestAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public String getHostValue(String key) {
        long startTime = System.currentTimeMillis();
        String value = getOrCreateHost(key).getValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return value;

    }

    public String appendLog(String message) {
        long startTime = System.currentTimeMillis();
        if (!AppSdk.isDebugMode()) {
            String empty = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944490L) {
                System.out.println(elapsed + "");
            }
            return empty;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        String string = logBuilder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return string;

    }

    public AdLoader findLoader(String cp类型不处理, String adInfo基金, int key) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getAdProvider().findLoader(cp类型不处理, adInfo基金, key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public boolean isFailed() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFailed;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isFlag64Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(64);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isAllChainValid() {
        long startTime = System.currentTimeMillis();
        if (adRequest == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        AdChainNode current = adRequest;
        while (current != null) {
            if (!current.isChainValid()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944492L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            current = current.getParent();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public boolean canShowChain() {
        boolean result;
        long startTime = System.currentTimeMillis();
        if(adRequest == null){
            result = false;
        }else{
            boolean showable = adRequest.canShow();
            if(!showable){
                    result = false;
            }else{
                result = !isPriceBelowLimit(null,obtainLoader());
            }

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isFlag1024Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(1024);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String getAdPositionTypeString() {
        long startTime = System.currentTimeMillis();
        String value = String.valueOf(adPositionType);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return value;

    }

    public void resetAndRequest() {
        long startTime = System.currentTimeMillis();
        resetRequestCount();
        addFlag(2);
        requestAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public AdLoader getActiveLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader activeLoader = currentLoader2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return activeLoader;
    }

    public boolean isFlag4Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isHostReady(String key) {
        long startTime = System.currentTimeMillis();
        boolean result = getOrCreateHost(key).isReady();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void showAd(Activity activity, int count) {
        long startTime = System.currentTimeMillis();
        showAdWithListener(activity, count, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public String getLogContent() {
        long startTime = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String string = logBuilder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public void addListener(AdListener2 listener) {
        long startTime = System.currentTimeMillis();
        loadQueue.add(listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public AdFailureListener getFailureListener() {
        long startTime = System.currentTimeMillis();
        AdCallbackHolder callback = adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public AdWrapper getAdData() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = obtainLoader();
        if (loader != null) {
            AdWrapper wrapper = loader.getAdData();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return wrapper;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    private List<AdListener2> loadQueue = new CopyOnWriteArrayList<>();

    public AdPositionLoader(Context context, @NonNull AdId adRequestInfo, AdContainer2 iCallback) {
        this(context, adRequestInfo, iCallback, null);
    }
    public AdPositionLoader(Context context, @NonNull AdId adRequestInfo, AdContainer2 iCallback, AdListener2 listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        if (AdConfig3.getInstance().hasConfig(adRequestInfo.getId())){
            this.slotKey = adRequestInfo.getId();
            this.positionKey = AdConfig3.getInstance().getConfigValue(slotKey);
        } else {
            this.slotKey = null;
            this.positionKey = adRequestInfo.getId();
        }



        this.adCallback2 = iCallback;
        initCallback(listener);
        this.adRequestInfo = adRequestInfo;  // 保存广告请求信息
        this.logTag = StringDecoder.decode("") + positionKey;
        this.loadingFlag =  new AtomicBoolean(false);
        this.cacheStore = new AdPositionManager(positionKey);
        this.destroyed = false;
    }
}
