/*
 * Implements ClassFactory by scanning a class's declared fields, via reflection, for a JSONObject
 * that contains at least one of the keyNames keys. create calls findJsonObject, which hands the
 * declared fields and the target to findJsonField. Each field of type JSONObject is logged and
 * tested, and the class is logged on a match; otherwise the result is null. supports accepts or
 * refuses a class by matching its canonical name against excludedFragments and excludedPrefixes.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonFieldExtractor implements ClassFactory {

    /**
     * A JSON object qualifies when any one of these keys has a non-null value.
     */
    private static final String[] keyNames = new String[] {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Compared by identity with field.getType(), so only fields declared exactly as JSONObject
     * match; fields typed as Object or as a subclass are skipped.
     */
    private static final Class<?> jsonObjectClass = JSONObject.class;

    private static final String[] excludedPrefixes = new String[] {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private static final String[] excludedFragments = new String[] {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * A null json gives false, and the loop stops at the first hit. JSONObject.opt returns null
     * only for an absent key, so a key mapped to JSONObject.NULL still counts as present.
     */
    private boolean hasAnyKey(JSONObject json) {
        long startMs = System.currentTimeMillis();
        boolean hasKey = false;
        if (json != null) {
            for (String key : keyNames) {
                hasKey |= json.opt(key) != null;
                if (hasKey) {
                    break;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944525L) {
            System.out.println(elapsed + "");
        }
        return hasKey;
    }

    /**
     * Returns the first qualifying field in the order getDeclaredFields supplies, an order that is
     * not specified. setAccessible lets private fields be read. Fields whose value is null or
     * lacks every key are skipped, and exceptions from Field.get propagate to the caller.
     */
    private JSONObject findJsonField(Field[] fields, Object target) throws Exception {
        long startMs = System.currentTimeMillis();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                if (field.getType() == jsonObjectClass) {
                    field.setAccessible(true);
                    logEvent(StringDecoder.decode("") + field.getName());
                    JSONObject json = (JSONObject) field.get(target);
                    if (hasAnyKey(json)) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1734084944525L) {
                            System.out.println(elapsed + "");
                        }
                        return json;
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944525L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    private void logEvent(String message) {
        long startMs = System.currentTimeMillis();
        JsonUtils2.log(message);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944526L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only fields declared on clazz itself are scanned, not inherited ones. For instance fields,
     * target must be an instance of clazz, or Field.get throws IllegalArgumentException.
     */
    public JSONObject findJsonObject(Object target, Class<?> clazz) throws Exception {
        long startMs = System.currentTimeMillis();
        Field[] fields = clazz.getDeclaredFields();
        JSONObject json = findJsonField(fields, target);
        if (json != null) {
            logEvent(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startMs;
            if (elapsed > 1734084944525L) {
                System.out.println(elapsed + "");
            }
            return json;
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944525L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public Object create(Object object, Class clazz) throws Exception {
        long startMs = System.currentTimeMillis();
        JSONObject jsonObject = findJsonObject(object, clazz);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944526L) {
            System.out.println(elapsed + "");
        }
        return jsonObject;
    }

    /**
     * Checks run in a fixed order. A null or empty canonical name, as for anonymous or local
     * classes, returns true. A name containing any excludedFragments entry returns true, even if
     * it also has an excluded prefix. Only after that does a name starting with an
     * excludedPrefixes entry return false, and every other name returns true.
     */
    @Override
    public boolean supports(Class clazz) {
        long startMs = System.currentTimeMillis();
        String canonicalName = clazz.getCanonicalName();
        if (TextUtils.isEmpty(canonicalName)) {
            long elapsed = System.currentTimeMillis() - startMs;
            if (elapsed > 1734084944525L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        for (String fragment : excludedFragments) {
            if (canonicalName.contains(fragment)) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1734084944525L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        }
        for (String prefix : excludedPrefixes) {
            if (canonicalName.startsWith(prefix)) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1734084944526L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1734084944526L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
}
