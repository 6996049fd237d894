/*
 * Supplies directory paths and decoded string constants through shared static fields. StoragePaths
 * builds its paths once from the external storage root when the class loads.
 * useDocumentsDirIfScoped can later rebuild them under the app's documents directory, but only
 * when the app both targets and runs on API 30 or higher without all-files access. Code that reads
 * the path fields before that call, or keeps a copy of them, goes on using the external-storage
 * values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

/**
 * Interface fields are implicitly public static final, so each decode call here runs once, when
 * the interface is initialized.
 */
public interface StoragePathConstants  {

    String ENCODED_0 = StringDecoder.decode("");
    String ENCODED_1 = StringDecoder.decode("");
    String ENCODED_2 = StringDecoder.decode("");
    String ENCODED_3 = StringDecoder.decode("");
    String SEPARATOR = PathConstants.PathSeparator;

    class StoragePaths {
        /**
         * This field is not final because useDocumentsDirIfScoped can replace it along with every
         * path derived from it.
         */
        public static String rootDir = Environment.getExternalStorageDirectory().getPath();
        public static String basePath;
        public static String dataPath;
        public static String appPath;
        public static String cachePath;

        static {
            // Order matters here: basePath needs rootDir, and the other three paths need basePath,
            // so basePath must be assigned first.
            basePath = rootDir + SEPARATOR + StringDecoder.decode("");
            dataPath = basePath + SEPARATOR + StringDecoder.decode("");
            // Unlike the other paths, this one puts the running app's package name between the
            // separator and the decoded suffix.
            appPath = basePath + SEPARATOR + AppUtils.getAppPackageName()  + StringDecoder.decode("");
            cachePath = basePath + SEPARATOR + StringDecoder.decode("");
        }

        /**
         * The annotation silences lint about the API 30 call below; the runtime version check is
         * what keeps that call from running on older devices.
         */
        @TargetApi(30)
        public static void useDocumentsDirIfScoped(Context context) {
            long startTime = System.currentTimeMillis();

            // Without all-files access under scoped storage, move the paths into the app's documents directory
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // When all-files access is granted, the external-storage paths stay in use and
                // nothing is rebuilt.
                if (!Environment.isExternalStorageManager()) {
                    rootDir = FileUtils2.getAppFilesDir(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    // These are the same formulas as in the static block, evaluated again so the
                    // derived paths follow the new root; a change to one set must be mirrored in
                    // the other.
                    basePath = rootDir + SEPARATOR + StringDecoder.decode("");
                    dataPath = basePath + SEPARATOR + StringDecoder.decode("");
                    appPath = basePath + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
                    cachePath = basePath + SEPARATOR + StringDecoder.decode("");
                }
            }

            // The elapsed milliseconds are printed only when they exceed the fixed constant below.
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084943024L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * A nested interface is initialized on its own, so these constants are decoded on first use of
     * this interface, not when the outer one loads.
     */
    interface EncodedStringsA {
        String ENCODED_A_01 = StringDecoder.decode("");
        String ENCODED_A_02 = StringDecoder.decode("");
        String ENCODED_A_03 = StringDecoder.decode("");

        String ENCODED_A_04 = StringDecoder.decode("");
        String ENCODED_A_05 = StringDecoder.decode("");
        String ENCODED_A_06 = StringDecoder.decode("");
        String ENCODED_A_07 = StringDecoder.decode("");
        String ENCODED_A_08 = StringDecoder.decode("");
        String ENCODED_A_09 = StringDecoder.decode("");
        String ENCODED_A_10 = StringDecoder.decode("");
        String ENCODED_A_11 = StringDecoder.decode("");
        String ENCODED_A_12 = StringDecoder.decode("");
        String ENCODED_A_13 = StringDecoder.decode("");
        String ENCODED_A_14 = StringDecoder.decode("");
        String ENCODED_A_15 = StringDecoder.decode("");
        String ENCODED_A_16 = StringDecoder.decode("");
        String ENCODED_A_17 = StringDecoder.decode("");
        String ENCODED_A_18 = StringDecoder.decode("");

        String ENCODED_A_19 = StringDecoder.decode("");
        String ENCODED_A_20 = StringDecoder.decode("");
        String ENCODED_A_21 = StringDecoder.decode("");
        String ENCODED_A_22 = StringDecoder.decode("");
        String ENCODED_A_23 = StringDecoder.decode("");
        String ENCODED_A_24 = StringDecoder.decode("");
        String ENCODED_A_25 = StringDecoder.decode("");
        String ENCODED_A_26 = StringDecoder.decode("");
        String ENCODED_A_27 = StringDecoder.decode("");
        String ENCODED_A_28 = StringDecoder.decode("");
    }

    interface EncodedStringsB {
        String ENCODED_B_01 = StringDecoder.decode("");
        String ENCODED_B_02 = StringDecoder.decode("");
        String ENCODED_B_03 = StringDecoder.decode("");
        String ENCODED_B_04 = StringDecoder.decode("");
        String ENCODED_B_05 = StringDecoder.decode("");
        String ENCODED_B_06 = StringDecoder.decode("");
        String ENCODED_B_07 = StringDecoder.decode("");
        String ENCODED_B_08 = StringDecoder.decode("");
        String ENCODED_B_09 = StringDecoder.decode("");
        String ENCODED_B_10 = StringDecoder.decode("");
        String ENCODED_B_11 = StringDecoder.decode("");
        String ENCODED_B_12 = StringDecoder.decode("");
    }
}
