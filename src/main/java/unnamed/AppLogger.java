/*
 * Static wrapper over Android Log that can also append info and error lines to a file. Each entry
 * point first needs the global switch set by setEnabled and the class name not filtered by
 * LogFilter, then builds a tag with formatTag, then silently drops null content. Debug, info and
 * verbose split long text into 4000-character pieces; warn and error never split, and the banner
 * helpers make five info or warn calls.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * 日志打印类
 */
public class AppLogger {

    /**
     * Starts false, so nothing is logged and nothing is written to file until setEnabled(true) is
     * called.
     */
    private static boolean enabled = false;

    /**
     * Compared against in formatTag so that a class name already carrying this prefix is used as
     * the tag unchanged.
     */
    private static final String TAG_PREFIX = StringDecoder.decode("");

    /**
     * Largest piece, in characters, that one Log call receives inside the chunking loops.
     */
    public static final int MAX_CHUNK_LENGTH = 4000;

    /**
     * The chunking loops run while i <= this value, so up to five 4000-character pieces are logged
     * before the final call receives whatever remains, however long.
     */
    public static final int MAX_CHUNK_SPLITS = 4;

    public static void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String className, String content) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }

        // This loop stops at i <= 8 rather than MAX_CHUNK_SPLITS: a 40000-character message gives
        // nine 4000-character pieces, then a final 4000-character call.
        int i = 0;
        if (content.length() > MAX_CHUNK_LENGTH) {
            while (content.length() > MAX_CHUNK_LENGTH && i <= 8) {
                String bigContent = content.substring(0, MAX_CHUNK_LENGTH);
                content = content.substring(MAX_CHUNK_LENGTH);
                Log.d(tag, bigContent);
                i++;
            }
        }
        Log.d(tag, content);
    }

    public static void debugWithThrowable(String className, String content, Throwable e) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }

        Log.d(tag, content, e);
    }

    public static void info(String className, String content) {
        infoWithFile(className, content, false);
    }

    public static void verboseChunked(String className, String content) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }
        int i = 0;
        if (content.length() > MAX_CHUNK_LENGTH) {
            while (content.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_SPLITS) {
                String bigContent = content.substring(0, MAX_CHUNK_LENGTH);
                content = content.substring(MAX_CHUNK_LENGTH);
                Log.v(tag, bigContent);
                i++;
            }
        }
        Log.v(tag, content);
    }

    public static void infoBanner(String className, String content) {
        info(className, StringDecoder.decode(""));
        info(className, StringDecoder.decode(""));
        // Only this middle line carries content; each of the five calls makes its own enabled and
        // filter check.
        info(className, StringDecoder.decode("") + content);
        info(className, StringDecoder.decode(""));
        info(className, StringDecoder.decode(""));
    }

    /**
     * Returns a new BannerLogger on every call; nothing is cached per tag.
     */
    public static BannerLogger forTag(@Nullable String className) {
        return new BannerLogger(className);
    }

    public static void infoWithFile(String className, String content, boolean writeToFile) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }
        int i = 0;
        if (content.length() > MAX_CHUNK_LENGTH) {
            // With 30000 characters the loop logs five pieces (i = 0 to 4), leaving 10000
            // characters for the last Log.i call.
            while (content.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_SPLITS) {
                String bigContent = content.substring(0, MAX_CHUNK_LENGTH);
                content = content.substring(MAX_CHUNK_LENGTH);
                Log.i(tag, bigContent);
                i++;
            }
        }
        Log.i(tag, content);
        // The file append comes after the logcat output and only when writeToFile is true; it goes
        // through FileUtils2.writeTextAsync to the app path, ending with CRLF.
        if (writeToFile) {
            FileUtils2.writeTextAsync(StoragePathConstants.StoragePaths.appPath, StringDecoder.decode("") + tag + StringDecoder.decode("") + content + "\r\n");
        }
    }

    private static String formatTag(@Nullable String className) {
        // Null or empty names get a fixed decoded tag instead of an empty one.
        if (TextUtils.isEmpty(className)) {
            return StringDecoder.decode("");
        }
        // Skipping names that already start with TAG_PREFIX keeps the prefix from being added
        // twice.
        if (className.startsWith(TAG_PREFIX)) {
            return className;
        }
        return StringDecoder.decode("") + className;
    }

    public static void errorWithFile(String className, String content, boolean writeToFile) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }
        Log.e(tag, content);
        if (writeToFile) {
            FileUtils2.writeTextAsync(StoragePathConstants.StoragePaths.appPath, StringDecoder.decode("") + tag + StringDecoder.decode("") + content + "\r\n");
        }
    }

    public static void errorFromThrowable(String className, Throwable e) {
        if (!isTagEnabled(className)) {
            return;
        }
        String content = e.getMessage();
        // When the throwable has no message the stack trace is printed instead of logged, and only
        // if the tag passed the check above.
        if (content == null) {
            e.printStackTrace();
            return;
        }
        error(className, content);
    }

    public static void error(String className, String content) {
        errorWithFile(className, content, false);
    }

    public static void warn(String className, String content) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }
        Log.w(tag, content);
    }

    public static void debugChunked(String className, String content) {
        if (!isTagEnabled(className)) {
            return;
        }
        String tag = formatTag(className);

        if (content == null) {
            return;
        }
        int i = 0;
        if (content.length() > MAX_CHUNK_LENGTH) {
            while (content.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_SPLITS) {
                String bigContent = content.substring(0, MAX_CHUNK_LENGTH);
                content = content.substring(MAX_CHUNK_LENGTH);
                Log.d(tag, bigContent);
                i++;
            }
        }
        Log.d(tag, content);
    }

    public static void warnBanner(String className, String content) {
        warn(className, StringDecoder.decode(""));
        warn(className, StringDecoder.decode(""));
        warn(className, StringDecoder.decode("") + content);
        warn(className, StringDecoder.decode(""));
        warn(className, StringDecoder.decode(""));
    }

    /** 日志开启且该tag未被过滤时才打印 */
    private static boolean isTagEnabled(String className) {
        if (enabled) {
            return !LogFilter.getInstance().isFiltered(className);
        } else {
            return false;
        }
    }
}
