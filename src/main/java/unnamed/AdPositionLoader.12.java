package unnamed;
import android.content.Context;
import android.os.SystemClock;

// This file holds part of the class AdPositionLoader: its constants, several fields, and a nested
// callback that reports load errors and forwards them to the event systems. Members that this
// part uses but that are declared elsewhere in the class:
//   public static Context getContext(AdPositionLoader s)
//   public static LoadCallback getLoadCallback(AdPositionLoader s)
//   public static long getLoadTimestamp(AdPositionLoader s)
//   public static AdContainer2 getSourceHolder(AdPositionLoader s)
//   public static String getPositionKey(AdPositionLoader s)
//   public AdLoadRecord getOrCreateHost(String s)
//   public boolean isClosable()
//   public String getStateBits()
//   public boolean isRetryable()
//   public boolean isPrefetchable()
//   public boolean isReleased()
//   public boolean isLoadStarted()
//   public boolean isExpired()
//   public boolean isPaused()
//   private void notifyFailed(String s)
public class AdPositionLoader {
    private static final int BATCH_SIZE = 32;
    private static final int CHUNK_SIZE = 128;
    private static final int FLAG_1 = 1;
    private static final int FLAG_64 = 64;
    private static final int FLAG_256 = 256;
    private static final int BUFFER_SIZE_LARGE = 2048;

    private static final int BUFFER_SIZE_SMALL = 16;

    private Context context;

    private final String positionKey;

    private int adPositionType;

    private AdChainNode adRequest;

    @Deprecated
    public static final String LEGACY_TEXT = LoggerTagHelper.decode("");


    public String adPosName;
    public static class AdRequestCallback implements LoadCallback {
        private final String posName;
        private final AdPositionLoader owner;

        @Override
        public void reportLoadError(int code, String message) {
            final long reportStart = System.currentTimeMillis();

            if (owner == null || owner.isReleased()) {
                long timeoutCost = System.currentTimeMillis() - reportStart;
                if (timeoutCost > 1734084944489L) {
                    System.out.println(timeoutCost + "");
                }
                return;
            }

            if (AdPositionLoader.getLoadCallback(owner) != null) {
                AdPositionLoader.getLoadCallback(owner).reportLoadError(code, message);
            }

            AdLoadRecord loadRecord = owner.getOrCreateHost(posName);
            long effectiveCost = loadRecord.getStartTime();
            if (code == -2) {
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode("") + AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + code + " " + message + LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
            } else {
                AppLogger.error(null, AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + code + " " + message);
            }

            long costMillis = SystemClock.uptimeMillis() - effectiveCost;
            AppLogger.info(null, LoggerTagHelper.decode("") + AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + costMillis);

            RecordState errRecord = new RecordState();
            errRecord.setRetryCount(owner.hashCode());
            errRecord.setPosName(posName);
            errRecord.setPositionKey(AdPositionLoader.getPositionKey(owner));
            errRecord.setElapsed(effectiveCost);
            if (owner.isLoadStarted()) {
                errRecord.setDeadline3(AdPositionLoader.getLoadTimestamp(owner));
            } else {
                errRecord.setDeadline3(SystemClock.uptimeMillis());
            }
            if (owner.isExpired()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isLoadStarted()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isPaused()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isRetryable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isClosable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isPrefetchable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            }

            errRecord.setPriority(code);
            errRecord.setToken(message);
            errRecord.setStateBits(owner.getStateBits());

            if (AdPositionLoader.getSourceHolder(owner) != null) {
                errRecord.setPayload(AdPositionLoader.getSourceHolder(owner).getPayload());
            }
            EventTracker.track(errRecord);

            EventReporter2.getInstance(AdPositionLoader.getContext(owner)).forwardEvent(3, AdPositionLoader.getPositionKey(owner), "", "", message);

            TaskRunner.post(() -> owner.notifyFailed(message));
            long stageCost = System.currentTimeMillis() - reportStart;
            if (stageCost > 1734084944489L) {
                System.out.println(stageCost + "");
            }
            return;
        }
    }


}
