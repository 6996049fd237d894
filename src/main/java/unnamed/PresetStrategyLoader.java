/*
 * Loads a built-in ad preset strategy file, parses its protobuf payload into PresetItem entries
 * and reports how far loading got. loadStrategy reads bytes from the asset named by the app key
 * plus fileName, and in debug mode falls back to the external cache directory. It hands non-empty
 * bytes to parseStrategies. The outcome fills a PresetStrategyResult's items, fileLoaded and
 * parsed fields and is logged through logLoadResult. In debug mode a background task also mirrors
 * the parsed list into a JSON file in the external cache via StrategyFileCache, or deletes that
 * file when nothing was parsed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取并解析内置策略文件
 */
public class PresetStrategyLoader {

    private static final boolean DEBUG = false;
    /**
     * Appended to the app key to form the strategy file name, used both for the asset lookup and
     * for the debug fallback path.
     */
    public static final String fileName = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");


    /**
     * Reached only in debug mode, from the TaskRunner task in loadStrategy; items is null when
     * parsing failed, which persistList treats as a request to clear the cache.
     */
    private void onStrategyLoaded(PresetStrategyResult strategyResult) {
        long __start__ = System.currentTimeMillis();
        persistList(strategyResult.items);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
    }

    /**
     * A null or empty list deletes the cached JSON file instead of writing an empty one; a
     * non-empty list is serialized and the resulting file path is logged.
     */
    @WorkerThread
    private void persistList(final List<PresetStrategyResult.PresetItem> strategyItemList) {
        long __start__ = System.currentTimeMillis();
        if (strategyItemList != null && strategyItemList.size() > 0) {
            // The cast gives the lambda the generic AdEvent<File> type, since save itself takes
            // raw types.
            StrategyFileCache.save(strategyItemList, (AdEvent<File>) arg -> {
                long __start__1 = System.currentTimeMillis();
                // writeCache hands over the File without checking whether the write succeeded, so
                // existence is tested here before the path is logged.
                if (!arg.exists()) {
                    AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                } else {
                    String log = StringDecoder.decode("") + arg.getAbsoluteFile();
                    AppLogger.debugChunked(TAG, log);
                }
                long __duration__1 = System.currentTimeMillis() - __start__1;
                if (__duration__1 > 1734084944175L) {
                    System.out.println(__duration__1 + "");
                }
            });
        } else {
            StrategyFileCache.clear();
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
    }

    /**
     * Chooses an info or warn message from the two flags, and isLoaded matters only when parsing
     * failed: (true, false) gives the loaded-but-unparsed message at warn level, (false, false)
     * the not-loaded one, and (x, true) the success message at info level.
     */
    public static void logLoadResult(boolean isLoaded, boolean isPareSuccess) {
        long __start__ = System.currentTimeMillis();
        String msg;
        String e = null;
        boolean error = !isPareSuccess;
        if (isPareSuccess) {
            msg = StringDecoder.decode("");
        } else {
            if (!isLoaded) {
                msg = StringDecoder.decode("");
                e = StringDecoder.decode("");
            } else {
                msg = StringDecoder.decode("");
                e = StringDecoder.decode("");
            }
        }
        msg = StringDecoder.decode("") + msg;
        if (!error) {
            AppLogger.info(TAG, msg);
        } else {
            AppLogger.warn(TAG, msg);
        }
        // The extra error line is written only in debug mode and only when a failure branch set e;
        // on success e stays null.
        if (AppSdk.isDebugMode()) {
            if (!TextUtils.isEmpty(e)) AppLogger.error(null, e);
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
    }

    private static void logItem(PresetStrategyResult.PresetItem item) {
        long __start__ = System.currentTimeMillis();
        AppLogger.debugChunked(TAG, StringDecoder.decode("") + item);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
    }

    /**
     * 解析策略数据，数据为空或解析失败时返回null
     */
    private List<PresetStrategyResult.PresetItem> parseStrategies(byte[] o) {
        long __start__ = System.currentTimeMillis();
        List<PresetStrategyResult.PresetItem> presetStrategyItemList = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData presetStrategyData = null;
        // Any parse exception is printed and leaves presetStrategyData null, which the check below
        // turns into a null return, the same result as a message with zero entries.
        try {
            presetStrategyData = AdPresetStrategyProto.PresetStrategyData
                    .parseFrom(o);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (presetStrategyData == null || presetStrategyData.getDataCount() == 0) {
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
            return null;
        }

        // Each proto entry becomes one PresetItem in the same order, so a message with three
        // entries yields three items.
        for (int i = 0; i < presetStrategyData.getDataCount(); i++) {
            PresetStrategyResult.PresetItem presetItem = new PresetStrategyResult.PresetItem();

            AdPresetStrategyProto.PersetStrategy data = presetStrategyData.getData(i);
            presetItem.config = PositionConfigConverter.fromProto(data.getAdConfig());
            presetItem.positionIds = data.getAdPositionIdListList_2();
            presetItem.positionType = data.getAdPositionType();

            // Guards against a missing config; such an item is still added to the list, just
            // without a position type name.
            if (presetItem.config != null) {
                presetItem.config.setAdPositionTypeName(data.getAdPositionTypeName());
            }
            presetStrategyItemList.add(presetItem);
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
        return presetStrategyItemList;
    }

    /**
     * Returns the whole file as bytes, or null when neither the asset nor, in debug mode, the
     * external cache copy can be opened; the asset IOException is swallowed so the fallback can
     * run.
     */
    private byte[] readFileBytes(String fileName) {
        long __start__ = System.currentTimeMillis();
        InputStream inputStream = null;
        try {
            inputStream = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
        }

        // 调试模式下assets中没有时，从外置缓存目录读取
        if (AppSdk.isDebugMode() && inputStream == null) {
            FileInputStream fileInputStream = null;
            try {
                // The fallback path is built from the external cache directory, a decoded string
                // and the same file name; a missing file is printed and leaves the stream null.
                File exDir = AppSdk.getApplicationContext().getExternalCacheDir();
                String filepath = exDir + StringDecoder.decode("") + fileName;
                AppLogger.info(TAG, StringDecoder.decode("") + filepath);
                fileInputStream = new FileInputStream(filepath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            inputStream = fileInputStream;
        }

        byte[] bytes = null;
        if (inputStream != null) {
            // ConvertUtils copies the stream into an in-memory buffer, so the whole file is held
            // in memory at once.
            bytes = ConvertUtils.input2OutputStream(inputStream).toByteArray();
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
        return bytes;
    }

    /**
     * 加载策略动态文件
     */
    @NonNull
    public PresetStrategyResult loadStrategy(Context applicationContext) {
        long __start__ = System.currentTimeMillis();
        // Never returns null: a fresh result object is filled in whatever the outcome.
        PresetStrategyResult strategyResult = new PresetStrategyResult();
        //开始读取assets文件
        byte[] fileBuffer = readFileBytes(AppSdk.getAppKey() + fileName);
        //获取文件成功
        boolean isLoaded;
        // Zero-length data counts as not loaded, so parsing is skipped; for example a 0-byte file
        // gives fileLoaded false, parsed false and items null.
        if (fileBuffer != null && fileBuffer.length > 0) {
            isLoaded = true;
        } else {
            isLoaded = false;
        }
        //尝试序列化文件内容
        List<PresetStrategyResult.PresetItem> strategyItemList = isLoaded ? parseStrategies(fileBuffer) : null;

        strategyResult.items = strategyItemList;
        strategyResult.fileLoaded = isLoaded;
        // parsed mirrors whether parseStrategies produced a list, so a file whose proto has no
        // entries is loaded but not parsed.
        strategyResult.parsed = strategyItemList != null;

        // The three branches map onto logLoadResult's three messages: not loaded, loaded but
        // unparsed, and parsed.
        if (strategyItemList == null) {
            if (!isLoaded) {
                logLoadResult(false, false);
            } else {
                logLoadResult(true, false);
            }
        } else {
            logLoadResult(true, true);
        }

        if (AppSdk.isDebugMode()) {
            // Handed to TaskRunner so that persistList, marked WorkerThread, does its file I/O
            // there rather than inside this call.
            TaskRunner.execute(() -> onStrategyLoaded(strategyResult));
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944175L) {
            System.out.println(__duration__ + "");
        }
        return strategyResult;
    }

    /**
     * Keeps one JSON copy of the parsed preset list in the app's external cache directory under
     * CACHE_NAME; save writes it and clear deletes it.
     */
    public static final class StrategyFileCache {

        /**
         * Evaluated once, when this nested class is first initialized, so it uses the app key
         * available at that moment.
         */
        public static final String CACHE_NAME = AppSdk.getAppKey() + StringDecoder.decode("");
        private static final String TAG = StringDecoder.decode("");

        private StrategyFileCache() {
        }

        private static void deleteCache() {
            long __start__ = System.currentTimeMillis();
            File cache = newFile(getCacheDir(), CACHE_NAME);
            // The file is removed only if it exists and is writable; the result of delete is not
            // checked.
            if (cache.exists() && cache.canWrite()) {
                cache.delete();
            }
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
        }

        private static void writeCache(List<PresetStrategyResult.PresetItem> presetList, AdEvent<File> callback) {
            long __start__ = System.currentTimeMillis();
            File cacheDir = getCacheDir();
            // Creates the cache directory when it is missing, then writes the JSON text over any
            // earlier file content.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File cache = newFile(cacheDir, CACHE_NAME);
            FileIOUtils.writeFileFromString(cache, JSON.toJSONString(presetList));
            callback.onResult(cache);
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
        }

        private static File newFile(File parent, String name) {
            long __start__ = System.currentTimeMillis();
            File __return__ = new File(parent, name);
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
            return __return__;
        }

        /**
         * Asks the context for the external cache directory on every call rather than storing it.
         */
        private static File getCacheDir() {
            long __start__ = System.currentTimeMillis();
            File __return__ = AppSdk.getApplicationContext().getExternalCacheDir();
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
            return __return__;
        }

        /**
         * Raw parameter types let persistList pass its typed list and callback; they are cast back
         * to List<PresetItem> and AdEvent<File> when forwarded to writeCache.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static void save(List presetList, AdEvent callback) {
            long __start__ = System.currentTimeMillis();
            writeCache(presetList, callback);
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
        }

        public static void clear() {
            long __start__ = System.currentTimeMillis();
            deleteCache();
            long __duration__ = System.currentTimeMillis() - __start__;
            if (__duration__ > 1734084944175L) {
                System.out.println(__duration__ + "");
            }
        }
    }
}
