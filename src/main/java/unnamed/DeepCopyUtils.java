/*
 * Makes deep copies by writing objects to an in-memory Java serialization stream and reading them
 * back through SerializationHelper. deepClone copies one object, while the two copy methods clone
 * each map value or collection element separately into a caller-supplied destination, so one bad
 * item does not stop the rest.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 深拷贝工具类
 * 通过序列化和反序列化实现深拷贝
 */
public final class DeepCopyUtils {
    private final static String logTag = "md3";

    private DeepCopyUtils() {
        // 禁止实例化
    }

    /**
     * 深拷贝
     *
     * @param original 原始对象
     * @return 拷贝后的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepClone(final Serializable original) {
        if (original == null) {
            return null;
        }
        byte[] bytes = DeepCopyUtils.serializeToBytes(original);
        // The cast is unchecked, so a type other than the caller's T shows up as a
        // ClassCastException where the result is assigned.
        T obj = (T) SerializationHelper.deserialize(bytes);
        return obj;
    }

    /**
     * 对象序列化写入二进制
     *
     * @param original 需要写入二进制的对象
     * @return 生成的二进制
     */
    public static byte[] serializeToBytes(final Serializable original) {
        if (original == null) {
            return null;
        }
        byte[] buf = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(original);
            buf = bos.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(logTag, e, "serializableToBytes");
        } finally {
            StreamCloser.close(oos);
        }
        return buf;
    }

    /**
     * 深拷贝复制map集合数据
     *
     * @param dest map集合
     * @param map  map集合
     */
    public static <K, V> boolean copyMapInto(final Map<K, V> dest, final Map<K, V> map) {
        // Returns false without touching dest for null arguments or an empty source; otherwise
        // true, even when some entries were skipped.
        if (dest == null || map == null || map.size() <= 0) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        V obj;
        while (iterator.hasNext()) {
            try {
                Map.Entry<K, V> entry = iterator.next();
                K key = entry.getKey();
                // Only the value is cloned; the key object is shared with the source map. A
                // non-Serializable value throws ClassCastException here, which the catch logs:
                // with three entries and one such value, dest gains two and true is still
                // returned.
                obj = (V) SerializationHelper
                        .deserialize(DeepCopyUtils.serializeToBytes((Serializable) entry
                                .getValue()));
                if (obj != null) {
                    dest.put(key, obj);
                }
            } catch (Exception e) {
                ErrorLogger.log(logTag, e, "deepClone");
            }
        }
        return true;
    }

    /**
     * 深拷贝复制Collection集合数据
     *
     * @param dest       Collection集合
     * @param collection Collection集合
     */
    public static <T> boolean copyCollectionInto(final Collection<T> dest, final Collection<T> collection) {
        if (dest == null || collection == null || collection.size() <= 0) {
            return false;
        }
        Iterator<T> iterator = collection.iterator();
        T obj;
        while (iterator.hasNext()) {
            try {
                T item = iterator.next();
                // Copies are added in the source iterator's order and follow dest's own add rules,
                // so a Set destination drops equal copies.
                obj = (T) SerializationHelper
                        .deserialize(DeepCopyUtils.serializeToBytes((Serializable) item));
                if (obj != null) {
                    dest.add(obj);
                }
            } catch (Exception e) {
                ErrorLogger.log(logTag, e, "deepClone");
            }
        }
        return true;
    }

}
