// Stand-in for MMKV (com.tencent.mmkv): the served AAR holds only Android native libraries, which do not load here.
// Each id is an in-memory key-value store, shared inside the process.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> instances = new ConcurrentHashMap<>();

    private final String id;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(String id) {
        this.id = id;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return instances.computeIfAbsent(mmapID, MMKV::new);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public String mmapID() {
        return id;
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) { return decodeBytes(key, null); }
    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    /** SharedPreferences.Editor form of removeValueForKey. */
    public MMKV remove(String key) {
        put(key, null);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
    }
}
