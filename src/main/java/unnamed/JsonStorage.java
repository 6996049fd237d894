/*
 * Keeps one JSON object as text under a single key in a ConfigStore. saveJson writes the object's
 * toString output, and loadJson parses the stored text back into a new object. Each call times its
 * storage step and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStorage {
    /**
     * Built when the instance is created, so AppSdk.getApplicationContext() must already return a
     * usable context by then.
     */
    private final ConfigStore storage = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));

    public void saveJson(JSONObject json) {
        long t1 = System.currentTimeMillis();
        // Any value saved earlier under this key is replaced in full by the new text.
        storage.put(StringDecoder.decode(""), json.toString());
        long cost = System.currentTimeMillis() - t1;
        if (cost > 1734084944680L) {
            System.out.println(cost + "");
        }
    }

    /** Returns the stored object, an empty one if nothing is stored, or null if the stored text is not valid JSON. */
    public JSONObject loadJson() {
        long t1 = System.currentTimeMillis();
        String data = storage.get(StringDecoder.decode(""));
        JSONObject json = null;
        // TextUtils.isEmpty is true for both null and "", so a missing entry and an empty entry
        // both give a new empty object.
        if (TextUtils.isEmpty(data)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                // After this, json is still null, and that null is what the method returns.
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - t1;
        if (cost > 1734084944680L) {
            System.out.println(cost + "");
        }
        return json;
    }
}
