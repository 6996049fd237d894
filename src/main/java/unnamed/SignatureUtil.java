/*
 * Reads the app's first signing certificate, digests its encoded bytes and formats the digest as
 * colon-separated uppercase hex. uploadSignatureInfo POSTs that digest with the user id and app
 * key, but only in debug mode. checkSignature compares an encoded form of the digest with a
 * caller's hash. Both public methods catch every exception, so a failed lookup means no upload or
 * a false result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.volley.Request;
import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignatureUtil {

    public static void uploadSignatureInfo(Context context) {
        long t = System.currentTimeMillis();
        // Outside debug mode nothing is sent.
        if (!AppSdk.isDebugMode()) {
            long spendtime = (System.currentTimeMillis()) - t;
            if (spendtime > 1734084944540L) {
                System.out.println(spendtime + "");
            }
            return;
        }
        try {
            String digest = getSignatureDigest(context, StringDecoder.decode(""));
            JSONObject json = new JSONObject();
            try {
                // A JSONException is only printed, so the request still goes out with whatever
                // fields were added.
                json.put(StringDecoder.decode(""), AppSdk.getCachedUserId(AppSdk.getApplicationContext()));
                json.put(StringDecoder.decode(""), AppSdk.getAppKey());
                json.put(StringDecoder.decode(""), digest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mode 0 selects the first host; every other mode selects the second.
            String host = (ServiceLocator.get(AppConfig.class).getMode() == 0) ? StringDecoder.decode("") : StringDecoder.decode("");
            String originUrl = DeviceInfoHelper.concatWithTimestamp(host, StringDecoder.decode(""), StringDecoder.decode(""));
            JsonApiClient2 request = (JsonApiClient2) JsonApiClient2.createBuilder(context)
                    .url(originUrl)
                    .params(json)
                    .method(Request.Method.POST)
                    .setSuccessListener(response -> {
                        long t2 = System.currentTimeMillis();
                        // A missing or non-integer code reads as -1, which takes the else branch;
                        // only 1 is logged through error.
                        int code = response.optInt(StringDecoder.decode(""), -1);
                        if (code == 1) {
                            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        long spendtime = (System.currentTimeMillis()) - t2;
                        if (spendtime > 1734084944541L) {
                            System.out.println(spendtime + "");
                        }
                    })
                    .setErrorListener(error -> {
                long t2 = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long spendtime = (System.currentTimeMillis()) - t2;
                if (spendtime > 1734084944541L) {
                    System.out.println(spendtime + "");
                }
            })
                    .build();
            request.execute();
        } catch (Exception e) {
            // 忽略
        }
        long spendtime = (System.currentTimeMillis()) - t;
        if (spendtime > 1734084944541L) {
            System.out.println(spendtime + "");
        }
    }

    /**
     * Throws if the package has no signatures, because index 0 is read directly; callers catch
     * this.
     */
    private static String getSignatureDigest(Context context, String algorithm) throws Exception {
        long t = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = pkgInfo.signatures;
        // Only the first signature is used, even when several are present.
        byte[] certBytes = signatures[0].toByteArray();
        ByteArrayInputStream cert_stream = new ByteArrayInputStream(certBytes);
        CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(""));
        // Parsing and then re-encoding the certificate gives the DER bytes to digest, not the raw
        // signature blob.
        X509Certificate x509cert = (X509Certificate) certFactory.generateCertificate(cert_stream);
        byte[] rawCert = x509cert.getEncoded();
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] certDigestBytes = md.digest(rawCert);
        String result = bytesToHex(certDigestBytes);
        long spendtime = (System.currentTimeMillis()) - t;
        if (spendtime > 1734084944540L) {
            System.out.println(spendtime + "");
        }
        return result;
    }

    /**
     * Produces two hex digits per byte joined by ':', with no trailing colon; an empty array gives
     * "".
     */
    private static String bytesToHex(byte[] bytes) {
        long t = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Negative bytes sign-extend, so (byte)0xAB gives "ffffffab", which the trim below
            // cuts to "ab" and then "AB".
            String hexString = Integer.toHexString(bytes[i]);
            int length = hexString.length();
            // One-digit results such as 0x0A giving "a" get a decoded prefix; length stays the
            // pre-prefix value, so the trim check below is unaffected.
            if (length == 1) {
                hexString = StringDecoder.decode("") + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        String result = sb.toString();
        long spendtime = (System.currentTimeMillis()) - t;
        if (spendtime > 1734084944540L) {
            System.out.println(spendtime + "");
        }
        return result;
    }

    /**
     * Returns true only when the encoded digest of the current signature exactly matches
     * signatureHash.
     */
    public static boolean checkSignature(Context context, String signatureHash) {
        long t = System.currentTimeMillis();
        // Sets the trace level on every call, even when the input is rejected.
        TraceLogger.setLevel(2);
        // Null or empty hashes are rejected before any package lookup.
        if (signatureHash == null || signatureHash.length() == 0) {
            AppLogger.info(null, StringDecoder.decode(""));
            long spendtime = (System.currentTimeMillis()) - t;
            if (spendtime > 1734084944540L) {
                System.out.println(spendtime + "");
            }
            return false;
        }
        try {
            String expected = getSignatureDigest(context, StringDecoder.decode(""));
            // TextUtils.equals is null-safe, so a null encoding just yields false.
            boolean result = TextUtils.equals(Convert.encode(expected), signatureHash);
            long spendtime = (System.currentTimeMillis()) - t;
            if (spendtime > 1734084944540L) {
                System.out.println(spendtime + "");
            }
            return result;
        } catch (Exception e) {
            // 忽略
        }
        long spendtime = (System.currentTimeMillis()) - t;
        if (spendtime > 1734084944540L) {
            System.out.println(spendtime + "");
        }
        // Reached only when the digest or comparison threw.
        return false;
    }

    /**
     * Three keys, each decoded once when the interface is first initialized.
     */
    public static interface SignatureConstants {
        String firstKey = StringDecoder.decode("");

        String secondKey = StringDecoder.decode("");

        String thirdKey = StringDecoder.decode("");
    }

}
