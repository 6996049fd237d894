/*
 * Keeps cached auto-strategy protobuf files per id on local storage and turns them, or a fresh
 * download, into catalog groups held by PositionCacheStore. processTableList and processTableArray
 * first fill each incoming group with items from the stored read-write config, hand every group to
 * the caller at once, then pass the groups that had no items to downloadMissing. Each download
 * success ends in applyStrategy, which reads the cache file for the group id, converts it with
 * StrategyConverter and stores it, or asks the downloader again when the file gives no tables.
 * setDownloader must have been called before any path reaches the downloader, and all other
 * methods run their bodies through one of the two timing wrappers at the end.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStrategyManager {

    /**
     * Name of the cache subdirectory inside the storage directory; each cache file inside it is
     * named by its id.
     */
    private static final String cacheDirName = StringDecoder.decode("");
    /**
     * Passed as the tag argument of FileUtils2.getStorageDir whenever the cache directory is
     * resolved.
     */
    private static final String storageTag = null;

    private final Context context;
    /**
     * Created lazily by getInstance with the SDK context and reused afterwards.
     */
    private static AdStrategyManager instance;
    /**
     * Needed by applyStrategy when no usable cache exists and by downloadMissing for each group
     * lacking items; only setDownloader assigns it.
     */
    private DownloadStore downloader;


    public void setDownloader(DownloadStore downloader) {
        runWithSlowCheck(() -> this.downloader = downloader);
    }

    private AdStrategyManager(Context context) {
        this.context = context;
    }

    /**
     * On the first call the instance is built from AppSdk.getContext(); later calls return that
     * same object.
     */
    public static AdStrategyManager getInstance() {
        return executeWithSlowCheck(() -> {
            if (instance == null) {
                instance = new AdStrategyManager(AppSdk.getContext());
            }
            return instance;
        });
    }

    /**
     * Returns null when the cache file for the id is absent or unreadable; otherwise read and
     * parse errors from parseStrategy propagate to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String unitId) throws Exception {
        return executeWithSlowCheck(() -> {
            File f = getCacheFile(unitId);
            if (f.exists() && f.canRead()) return parseStrategy(f);
            return null;
        });
    }

    /**
     * Builds the path without creating the file, but creates the cache directory and any missing
     * parents as a side effect, so even a lookup for an absent id leaves the directory in place.
     */
    public File getCacheFile(String unitId) {
        return executeWithSlowCheck(() -> {
            File dir = new File(FileUtils2.getStorageDir(context, storageTag), cacheDirName);
            if (!dir.exists()) dir.mkdirs();
            return new File(dir, unitId);
        });
    }

    /**
     * Same existence and readability test as loadStrategy, returning the file itself instead of
     * parsing it, or null.
     */
    public File getReadableFile(String unitId) {
        return executeWithSlowCheck(() -> {
            File f = getCacheFile(unitId);
            return (f.exists() && f.canRead()) ? f : null;
        });
    }

    /**
     * Parses the whole file as an AdAutoStrategy protobuf message through the generated parseFrom;
     * a missing file or malformed content surfaces as a thrown exception rather than a null
     * result.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        return executeWithSlowCheck(() ->
                AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file))
        );
    }

    /**
     * Returns false for null or nonexistent files and otherwise the result of File.delete; an
     * exception thrown by the delete is logged with the absolute path and also reported as false.
     */
    public boolean deleteFile(File file) {
        return executeWithSlowCheck(() -> {
            if (file == null || !file.exists()) return false;
            try {
                return file.delete();
            } catch (Exception e) {
                AppLogger.warn(null, StringDecoder.decode("") + file.getAbsoluteFile());
                return false;
            }
        });
    }

    /**
     * Hands the group straight to PositionCacheStore.saveGroup without further checks.
     */
    public void storeTable(EcpmPriceResult.CatalogGroup catalogGroup) {
        runWithSlowCheck(() -> PositionCacheStore.saveGroup(catalogGroup));
    }

    /**
     * The cache lookup uses groupId as the file name, while unitId is only stamped on the
     * converted group or passed on to the downloader.
     */
    public void applyStrategy(String groupId, String unitId) {
        runWithSlowCheck(() -> {
            AdAutoStrategyProto.AdAutoStrategy strategy = null;
            try {
                // A read or parse failure is printed and then handled like a missing file, falling
                // through to the download branch.
                strategy = loadStrategy(groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a strategy with at least one table counts as usable; an empty table list also
            // triggers a new download.
            if (strategy != null && strategy.getAdAutoStrategyTablesList() != null && strategy.getAdAutoStrategyTablesList().size() > 0) {
                EcpmPriceResult.CatalogGroup group = StrategyConverter.toGroup(strategy);
                group.setUnitId(unitId);
                PositionCacheStore.putStrategyGroup(group);
            } else {
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + groupId);
                // Relies on setDownloader having been called before a cache miss reaches this
                // line.
                downloader.downloadStrategy(groupId, unitId);
            }
        });
    }

    /**
     * For each incoming group, copies the matching items from the stored read-write config, which
     * is loaded once per call. Null or empty input delivers an empty list to a non-null callback
     * and stops. Groups absent from the config or found with no items stay in the output unchanged
     * and are also queued for download. The callback receives the full list before any download
     * starts, so groups it receives may still lack items.
     */
    @WorkerThread
    public void processTableList(
            ArrayList<EcpmPriceResult.CatalogGroup> adAutoStrategyProtoList,
            AdEvent<List<EcpmPriceResult.CatalogGroup>> result) {
        runWithSlowCheck(() -> {
            if (adAutoStrategyProtoList == null || adAutoStrategyProtoList.size() == 0) {
                if (result != null) result.onResult(new ArrayList<>());
                return;
            }
            List<EcpmPriceResult.CatalogGroup> needDownloadIds = new ArrayList<>();
            List<EcpmPriceResult.CatalogGroup> allStrategyClass = new ArrayList<>();

            EcpmPriceResult tables = PositionCacheStore.loadRwConfig();
            for (int i = 0; i < adAutoStrategyProtoList.size(); i++) {
                EcpmPriceResult.CatalogGroup strategyClass = adAutoStrategyProtoList.get(i);
                ArrayList<EcpmPriceResult.CatalogItem> list = findMatchingTables(tables, strategyClass.getGroupId());
                // Both a missing group (null) and a group with an empty item list take this
                // branch; they differ only in the debug message.
                if (list == null || list.size() <= 0) {
                    if (list == null) {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + strategyClass.getGroupId() + StringDecoder.decode(""));
                    } else {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + strategyClass.getGroupId() + StringDecoder.decode(""));
                    }
                    needDownloadIds.add(strategyClass);
                    allStrategyClass.add(strategyClass);
                } else {
                    strategyClass.setItems(list);
                    allStrategyClass.add(strategyClass);
                }
            }
            // For non-empty input the callback is required; it is invoked before downloadMissing,
            // so delivery does not wait for any network request.
            result.onResult(allStrategyClass);
            if (needDownloadIds.size() > 0) {
                downloadMissing(allStrategyClass, needDownloadIds);
            }
        });
    }

    /**
     * Same matching as processTableList, but each array element is turned into a CatalogGroup by
     * serialising it back to text and parsing it with fastjson. Unlike the list variant, null or
     * empty input delivers null rather than an empty list.
     */
    @WorkerThread
    public void processTableArray(JSONArray jsonArray, AdEvent<List<EcpmPriceResult.CatalogGroup>> result) {

        runWithSlowCheck(() -> {
            if (jsonArray == null || jsonArray.length() == 0) {
                if (result != null) result.onResult(null);
                return;
            }
            List<EcpmPriceResult.CatalogGroup> needDownloadIds = new ArrayList<>();
            List<EcpmPriceResult.CatalogGroup> allStrategyClass = new ArrayList<>();

            EcpmPriceResult tables = PositionCacheStore.loadRwConfig();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                // The round trip through toString lets fastjson map the org.json object's fields
                // onto CatalogGroup.
                EcpmPriceResult.CatalogGroup strategyClass =
                        JSON.parseObject(jo.toString(), EcpmPriceResult.CatalogGroup.class);
                ArrayList<EcpmPriceResult.CatalogItem> list = findMatchingTables(tables, strategyClass.getGroupId());
                if (list == null || list.size() <= 0) {
                    if (list == null) {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + strategyClass.getGroupId() + StringDecoder.decode(""));
                    } else {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + strategyClass.getGroupId() + StringDecoder.decode(""));
                    }
                    needDownloadIds.add(strategyClass);
                    allStrategyClass.add(strategyClass);
                } else {
                    strategyClass.setItems(list);
                    allStrategyClass.add(strategyClass);
                }
            }
            result.onResult(allStrategyClass);
            if (needDownloadIds.size() > 0) {
                downloadMissing(allStrategyClass, needDownloadIds);
            }
        });
    }

    // Starts a download for every group without items and logs the outcome after at most 30 seconds.
    private void downloadMissing(List<EcpmPriceResult.CatalogGroup> allStrategyClass, List<EcpmPriceResult.CatalogGroup> needDownloadIds) {
        runWithSlowCheck(() -> {
            if (needDownloadIds.size() == 0) return;
            // One latch count per queued group; each group releases its count either immediately
            // when it already has items or later in onFail or notifySuccess.
            CountDownLatch latch = new CountDownLatch(needDownloadIds.size());
            long start = System.currentTimeMillis();
            for (EcpmPriceResult.CatalogGroup sClass : needDownloadIds) {
                String unitId = sClass.getUnitId();
                String groupId = sClass.getGroupId();
                allStrategyClass.add(sClass);
                // A group already holding items needs no request, so its count is released at
                // once.
                if (sClass.getItems() != null && sClass.getItems().size() > 0) {
                    latch.countDown();
                    continue;
                }
                downloader.requestStrategy(groupId, unitId, new BidCallback() {
                    @Override
                    public void onFail(String msg) {
                        runWithSlowCheck(() -> {
                            latch.countDown();
                        });
                    }

                    @Override
                    public void onSuccess(Object args) {
                        runWithSlowCheck(() -> {
                            // The success payload is cast to String before notifySuccess receives
                            // it.
                            notifySuccess((String) args);
                        });
                    }

                    // Releases the count before applyStrategy, so the waiting task below is not
                    // held up by the conversion; applyStrategy then rereads the cache file by
                    // group id and, if it still finds no tables, asks the downloader again.
                    public void notifySuccess(String failedUnitIds) {
                        runWithSlowCheck(() -> {
                            latch.countDown();
                            applyStrategy(groupId, unitId);

                        });
                    }

                });
            }
            // The wait runs in a TaskRunner task, so downloadMissing returns without blocking; the
            // task only logs whether all counts were released within 30 seconds, how many remain
            // and the elapsed milliseconds.
            TaskRunner.runAsync(() -> {
                runWithSlowCheck(() -> {
                    try {
                        // Example: three queued groups with one failing after 2 s and two still
                        // pending at 30 s give tFinished false and getCount() 2. An interrupt ends
                        // the wait without logging.
                        boolean tFinished = latch.await(30, TimeUnit.SECONDS);
                        String result = tFinished ? StringDecoder.decode("") : StringDecoder.decode("");
                        long cur = System.currentTimeMillis();
                        long spend = cur - start;
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + result +
                                StringDecoder.decode("") + latch.getCount() + StringDecoder.decode("") + spend + StringDecoder.decode(""));
                    } catch (InterruptedException e) {
                    }
                });
            });
        });

    }

    /**
     * Searches primary groups before secondary ones and returns the first match's items, which may
     * themselves be null or empty; null tables or no match give null. For an id present in both
     * lists the primary entry wins. strategyId must be non-null because equals is called on it.
     */
    private ArrayList<EcpmPriceResult.CatalogItem> findMatchingTables(EcpmPriceResult tables, String strategyId) {
        return executeWithSlowCheck(() -> {

            if (tables == null) return null;
            if (tables.getPrimaryGroups() != null && tables.getPrimaryGroups().size() > 0) {
                for (EcpmPriceResult.CatalogGroup strategy : tables.getPrimaryGroups()) {
                    if (strategyId.equals(strategy.getGroupId())) {
                        return strategy.getItems();
                    }
                }
            }
            if (tables.getSecondaryGroups() != null && tables.getSecondaryGroups().size() > 0) {
                for (EcpmPriceResult.CatalogGroup strategy : tables.getSecondaryGroups()) {
                    if (strategyId.equals(strategy.getGroupId())) {
                        return strategy.getItems();
                    }
                }
            }
            return null;
        });
    }

    /**
     * Lets lambdas that throw checked exceptions pass through executeWithSlowCheck with E inferred
     * per call; loadStrategy and parseStrategy rely on this to throw Exception.
     */
    private interface SlowCheckedCall<T, E extends Exception> {
        T call() throws E;
    }

    // Runs the call and prints the elapsed milliseconds when they exceed the fixed threshold.
    private static <T, E extends Exception> T executeWithSlowCheck(SlowCheckedCall<T, E> call) throws E {
        long start = System.currentTimeMillis();
        // If the call throws, the exception leaves before the elapsed time is measured, so nothing
        // is printed for failed calls.
        T value = call.call();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944157L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    // Runs the task and prints the elapsed milliseconds when they exceed the fixed threshold.
    private static void runWithSlowCheck(Runnable task) {
        long start = System.currentTimeMillis();
        // Likewise, an unchecked exception from the task skips the timing output.
        task.run();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944157L) {
            System.out.println(elapsed + "");
        }
    }

}
