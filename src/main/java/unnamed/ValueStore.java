/*
 * Stores and reads one string value in a ConfigStore opened on the application context, using a
 * key from StringDecoder.decode. Each put or get is timed and prints its elapsed milliseconds only
 * above a fixed threshold constant.
 */
package unnamed;

public class ValueStore {

    private final ConfigStore store;

    public ValueStore() {
        store = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));
    }

    public void saveValue(String value) {
        long startTime = System.currentTimeMillis();
        store.put(StringDecoder.decode(""), value);
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        if (spend > 1734084944679L) {
            System.out.println(spend + "");
        }
    }

    public String loadValue() {
        long startTime = System.currentTimeMillis();
        String value = store.get(StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        if (spend > 1734084944679L) {
            System.out.println(spend + "");
        }
        return value;
    }
}
