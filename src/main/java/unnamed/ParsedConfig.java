/*
 * Extracts connection settings from a string map. Three matched keys give the session id, the
 * payload and the signature. The payload is then split into parts whose prefixes select token,
 * region, host or port. Each part has its prefix stripped and, when clean is true, may lose a
 * leading match and a trailing character. Fields not found stay null, and a null map leaves all of
 * them null; getters return the fields unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class ParsedConfig {

    private String sessionId;
    private String payload;
    private String signature;
    private String token;
    private String region;
    private String host;
    private String port;

    public ParsedConfig(Map<String, String> mapped, boolean clean) {
        if (mapped == null) {
            return;
        }

        // Branches are tested in order, so a key is assigned to the first field whose constant it
        // equals.
        for (String key : mapped.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                sessionId = mapped.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                payload = mapped.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                signature = mapped.get(key);
            }
        }

        // split treats its argument as a regular expression and drops trailing empty strings.
        // Without a payload the loop has no parts, so token, region, host and port stay null.
        String[] parts = payload != null ? payload.split(StringDecoder.decode("")) : new String[0];

        // Later parts with the same prefix overwrite earlier ones: with two token parts, the
        // second one sets token.
        for (String str : parts) {
            if (str.startsWith(StringDecoder.decode(""))) {
                token = cleanValue(stripPrefix(StringDecoder.decode(""), str), clean);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                region = cleanValue(stripPrefix(StringDecoder.decode(""), str), clean);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                host = cleanValue(stripPrefix(StringDecoder.decode(""), str), clean);
            } else if (str.startsWith(StringDecoder.decode(""))) {
                port = cleanValue(stripPrefix(StringDecoder.decode(""), str), clean);
            }
        }
    }

    private String stripPrefix(String prefix, String input) {
        long start = System.currentTimeMillis();
        // Precondition: input starts with prefix. With a 6-character prefix on a 10-character
        // part, the last 4 characters remain.
        String ret = input.substring(prefix.length(), input.length());
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return ret;
    }

    private String cleanValue(String str, boolean clean) {
        long start = System.currentTimeMillis();
        // Null or empty values, and any value when clean is false, pass through unchanged.
        if (clean && !TextUtils.isEmpty(str)) {
            if (str.startsWith(StringDecoder.decode(""))) {
                // replaceFirst reads its pattern as a regular expression and removes only its
                // first match.
                str = str.replaceFirst(StringDecoder.decode(""), "");
            }
            if (str.endsWith(StringDecoder.decode(""))) {
                // Removes exactly one character, whatever the length of the checked suffix: "abc"
                // becomes "ab".
                str = str.substring(0, str.length() - 1);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return str;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Leaves out token, region and port; a null field shows as "null" through string
        // concatenation.
        String result = (StringDecoder.decode("") + host
                + StringDecoder.decode("") + sessionId
                + StringDecoder.decode("") + signature
                + StringDecoder.decode("") + payload + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return result;
    }

    public String getSignature() {
        long start = System.currentTimeMillis();
        String result=signature;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return result;
    }

    public String getSessionId() {
        long start = System.currentTimeMillis();
        String result=sessionId;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return result;
    }

    public String getPort() {
        long start = System.currentTimeMillis();
        String result=port;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return result;
    }

    public String getPayload() {
        long start = System.currentTimeMillis();
        String s = payload;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return s;
    }

    public String getToken() {
        long start = System.currentTimeMillis();
        String s = token;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return s;
    }

    public String getRegion() {
        long start = System.currentTimeMillis();
        String s = region;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return s;
    }

    public String getHost() {
        long start = System.currentTimeMillis();
        String s = host;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084949033L){
            System.out.println(elapsed+"");
        }
        return s;
    }
}
