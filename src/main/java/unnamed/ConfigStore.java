/*
 * Thin wrapper over a named private SharedPreferences file. Its getters supply fixed defaults, and
 * each setter commits with apply. find opens a store only when its backing XML file already
 * exists, and awaitLoaded reports that existence check on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 按名称划分的配置存储（SharedPreferences）。
 */
public class ConfigStore {

    private final SharedPreferences preferences;

    public ConfigStore(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 名为 name 的存储已存在时返回它，否则返回 null */
    public static ConfigStore find(String name) {
        Context context = AppSdk.getApplicationContext();
        // Checks the standard preferences path, dataDir/shared_prefs/<name>.xml, without opening
        // the store.
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs" + File.separator + name + ".xml");
        return file.exists() ? new ConfigStore(context, name) : null;
    }

    /**
     * 等待 AB 配置读取完成后回调（主线程）：已存有 AB 配置时回调 1，否则回调 0。
     */
    public static void awaitLoaded(Callback2<Object> callback) {
        // Posting to the main looper runs the callback on the main thread, and later even when
        // called from it; the value passed is a boxed 1 or 0.
        new Handler(Looper.getMainLooper()).post(() ->
                callback.call(find(StringDecoder.decode("")) != null ? 1 : 0));
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * get and put are aliases of getString and putString.
     */
    public String get(String key) {
        return getString(key);
    }

    public String getString(String key) {
        // A missing key reads as an empty string; ints and longs read as 0, and booleans as false
        // unless a default is given.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but a read right after still sees the new value
        // from memory.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * The save methods only delegate to the matching put methods.
     */
    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void saveInt(String key, int value) {
        putInt(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this named store only.
        preferences.edit().clear().apply();
    }
}
