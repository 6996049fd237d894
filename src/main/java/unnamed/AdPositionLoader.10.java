package unnamed;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 广告位的加载器
 */
public class AdPositionLoader {

    private static final int FLAG_2 = 2;
    private static final int FLAG_16 = 16;
    private static final int FLAG_8 = 8;
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;
    private static final int FLAG_1 = 1;

    @Deprecated
    public static final String DEPRECATED_VALUE = StringDecoder.decode("");

    private static final AdHelper SYNC_HELPER = new AdHelper();

    public String adPositionTypeName;

    private String adPosName;

    private long lastLoadTime;

    private List<LoaderEntry> loaderEntries = new CopyOnWriteArrayList<>();

    private final String adPositionId;

    public static final class TimedAdCache {
        private final AdPositionLoader adManager;

        /**
         * @param adManager 关联的广告管理器
         */
        public TimedAdCache(AdPositionLoader adManager) {
            this.adManager = adManager;
        }


        public static boolean checkReady() {
            long start = System.currentTimeMillis();
            boolean result = AdPositionLoader.getStatsRecorder().isReady();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return result;
        }


        public static void applyConfig(JSONObject json) {
            long start = System.currentTimeMillis();
            AdPositionLoader.getStatsRecorder().applyConfig(json);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        public static Map<String, String> getCacheMap() {
            long start = System.currentTimeMillis();
            Map<String, String> enties = AdPositionLoader.getStatsRecorder().getEntries();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return enties;
        }

        public void destroyLoader() {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).setStatusOne();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        /**
         * 设置监听器
         *
         * @param listener 监听器
         */
        public void addAdListener(AdCallbacks.TimeSpan listener) {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).setSourceId(listener);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }


        public void updateEcpm(double ecpm, String ecpmPrecision, String uuid) {
            long start = System.currentTimeMillis();
            RecordState record = adManager.getOrCreateHost(uuid).getRecord();
            if (record != null) {
                record.setAlpha(ecpm);
                record.setScaleFactor(ecpm);
                record.setSubtitle3(ecpmPrecision);
                record.setMessage2(ecpmPrecision);
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        public void reloadAd() {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).markEmpty();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }


        public boolean isAvailable() {
            long start = System.currentTimeMillis();
            boolean result = AdPositionLoader.getReadyFlag(adManager);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    public static class AdRequestCallback implements LoadCallback {
        private final String posName;
        private final AdPositionLoader owner;

        public AdRequestCallback(AdPositionLoader owner, String posName) {
            this.posName = posName;
            this.owner = owner;
        }

        /**
         * 加载失败
         */
        private void notifyBeanFailed(PositionConfigBean bean) {
            long start = System.currentTimeMillis();
            owner.markFailed(bean.getAdPosName());
            if (AdPositionLoader.getAdCallback(owner) != null) {
                // 广告加载失败
                AdPositionLoader.getAdCallback(owner)
                        .onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }

        private void failAll() {
            long start = System.currentTimeMillis();
            if (owner.isCancelled()) {
                AppLogger.info(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode(""));
                owner.loadAd2(posName);
            }
            if (AdPositionLoader.getAdCallback(owner) != null) {
                // 广告加载失败
                AdPositionLoader.getAdCallback(owner)
                        .onAdFailed(StringDecoder.decode("")
                        + AdPositionLoader.getSlotKey(owner) + StringDecoder.decode("")
                        + AdPositionLoader.getPositionKey(owner)
                        + StringDecoder.decode(""));
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }

        private void notifyFailed(String reason) {
            long start = System.currentTimeMillis();
            owner.markFailed(reason);
            // 广告加载失败
            if (AdPositionLoader.getAdCallback(owner) != null) {
                AdPositionLoader.getAdCallback(owner).onAdFailed(reason);
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }
    }
}
