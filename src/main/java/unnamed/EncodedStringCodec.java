/*
 * Converts text to and from Base64-encoded ciphertext, handing the byte-level cipher work to
 * CipherUtil and taking the character set name from StringDecoder.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncodedStringCodec {

    /**
     * Base64 text is decoded, decrypted, then read as characters; an unsupported charset name
     * gives null instead of an exception.
     */
    public static String decodeString(String encoded) {
        String result;
        try {
            byte[] decrypted = decrypt(Base64.decode(encoded, Base64.DEFAULT));
            result = new String(decrypted, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }


    public static void selfTest(String[] args) {
        String oriString = StringDecoder.decode("");
        String s = decodeString(oriString);
        System.out.println(s);
    }

    public static byte[] decrypt(byte[] encrypted) {
        return CipherUtil.decrypt(encrypted);
    }

    public static String encodeString(String plainText) {
        try {
            // Base64.DEFAULT output includes line breaks, which Base64.decode in decodeString
            // accepts.
            return Base64.encodeToString(encrypt(plainText.getBytes(StringDecoder.decode(""))), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encrypt(byte[] plainBytes) {
        return CipherUtil.process(plainBytes, 1);
    }

}
