/*
 * Saves videos and bitmaps into the public gallery under DCIM/<package name>, and picks the route
 * by SDK level. Below Android Q, files are written straight into that folder and handed to
 * MediaScannerConnection. From Q on, a MediaStore row is inserted using ContentValues from
 * buildMediaValues or buildImageValues, the bytes are streamed to its URI, and the row is then
 * updated. The public entry points saveVideoToGallery, saveBitmapToGallery and
 * saveImageFileToGallery return success as a boolean and print caught exceptions with
 * printStackTrace. All members are static, and logTag is the only field.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {
    /**
     * Tag for every Log.d call in this class, decoded once when the class loads.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * 媒体文件复制到公共相册目录（SDK 29 以下）
     *
     * @param context Context
     * @param srcPath 源文件物理路径
     */
    private static boolean copyFileToGallery(Context context, String srcPath) {
        // 公共相册目录
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The copy lands at DCIM/<package name>/<source file name>, and FileOutputStream truncates
        // an existing file, so saving two sources with the same name overwrites the earlier copy.
        File srcFile = new File(srcPath);
        File dstFile = new File(dcimDir, context.getPackageName() +
                File.separator + srcFile.getName());

        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        try {
            // The result of mkdirs is not checked; if the folder can't be made, the
            // FileOutputStream below throws and the method returns false.
            dstFile.getParentFile().mkdirs();
            fis = new FileInputStream(srcFile);
            bos = new BufferedOutputStream(new FileOutputStream(dstFile));

            // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, read);
            }

            // 通知媒体库更新
            MediaScannerConnection.scanFile(context,
                    new String[]{dstFile.getAbsolutePath()},
                    new String[]{StringDecoder.decode("")},
                    (path, uri) -> Log.d(logTag, StringDecoder.decode("") + path + " " + uri));
            // Success is reported as soon as the scan is requested; the scan runs asynchronously
            // and its callback only logs the path and URI.
            return true; // 成功
        } catch (Exception e) {
            // Any exception, such as a missing source file or an unwritable folder, ends in false.
            e.printStackTrace();
            return false; // 失败
        } finally {
            try {
                // Each stream is closed only if it was opened, because an early exception can
                // leave either one null.
                if (fis != null)
                    fis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android 10+（Q+）保存视频到相册
     *
     * @param context Context
     * @param srcPath 源文件物理路径
     */
    private static boolean saveVideoScoped(Context context, String srcPath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // srcFile is measured by buildMediaValues before copyFileToUri may delete it, so the
            // recorded size is the real one.
            File srcFile = new File(srcPath);
            // The storage state is compared with a decoded value: a match picks the external video
            // collection, and anything else picks the internal one.
            Uri contentUri = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                    MediaStore.Video.Media.INTERNAL_CONTENT_URI;

            // 构建媒体文件参数
            ContentValues values = buildMediaValues(context, srcFile, System.currentTimeMillis());

            // 插入媒体库获取URI
            Uri videoUri = resolver.insert(contentUri, values);

            // 复制文件内容
            copyFileToUri(context, resolver, srcFile, videoUri);

            // 更新媒体库记录
            values.clear();
            // The insert values are reused: they are cleared, then refilled with one decoded key
            // set to 0 for the update of the new row.
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(videoUri, values, null, null);

            // Broadcasts an intent with a decoded action that carries the new row's URI as its
            // data.
            context.sendBroadcast(new Intent(
                    StringDecoder.decode(""), videoUri));
            return true; // 成功
        } catch (Exception e) {
            e.printStackTrace();
            return false; // 失败
        }
    }

    /**
     * 公共媒体文件参数构建
     *
     * @param context    Context
     * @param file       文件对象
     * @param timeMillis 时间戳
     */
    public static ContentValues buildMediaValues(Context context,
                                                 File file,
                                                 long timeMillis) {
        ContentValues values = new ContentValues();
        // On Q and later the directory entry is DCIM/<package name>, the same folder
        // copyFileToGallery writes to below Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""),
                    Environment.DIRECTORY_DCIM + File.separator +
                            context.getPackageName());
        }
        // The file name is stored under two separate decoded keys.
        values.put(StringDecoder.decode(""),
                file.getName());
        values.put(StringDecoder.decode(""),
                file.getName());
        values.put(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // One caller-supplied timestamp fills three keys, so all three match exactly.
        values.put(StringDecoder.decode(""), timeMillis);
        values.put(StringDecoder.decode(""), timeMillis);
        values.put(StringDecoder.decode(""), timeMillis);
        // file.length() is 0 for a file that doesn't exist, so the file must still be present when
        // this runs.
        values.put(StringDecoder.decode(""), file.length());
        return values;
    }

    /**
     * 流复制文件到媒体URI
     *
     * @param context    Context
     * @param resolver   ContentResolver
     * @param file       文件对象
     * @param videoUri   视频文件URI
     * @throws IOException IO异常
     */
    private static void copyFileToUri(Context context,
                                      ContentResolver resolver,
                                      File file,
                                      Uri videoUri) throws IOException {
        // Copies only when both the device and the app's targetSdkVersion are at least Q;
        // otherwise nothing is written and the source file is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                context.getApplicationInfo().targetSdkVersion
                        >= Build.VERSION_CODES.Q) {
            OutputStream os = resolver.openOutputStream(videoUri);
            Files.copy(file.toPath(), os);
            os.close();
            // The source is deleted after the copy, so the caller's path no longer exists
            // afterwards; the result of delete is ignored.
            file.delete();
        }
    }

    /**
     * 将视频复制到公共相册目录，并使其能在相册中显示。
     */
    public static boolean saveVideoToGallery(Context context,
                                             String srcPath) {
        Log.d(logTag, StringDecoder.decode("") + srcPath + StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 10 以下版本
            return copyFileToGallery(context, srcPath);
        } else {
            // Android 10+
            return saveVideoScoped(context, srcPath);
        }
    }

    /**
     * 将位图保存到相册。
     */
    public static boolean saveBitmapToGallery(Context context,
                                              Bitmap bitmap) {
        // A null bitmap, such as one that BitmapFactory failed to decode, returns false before any
        // storage is touched.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 10 以下版本
            return saveBitmapLegacy(context, bitmap);
        } else {
            // Android 10+
            return saveBitmapScoped(context, bitmap);
        }
    }

    /**
     * Android 10 以下版本，将图片保存到相册，并通知媒体库更新相册。
     *
     * @param context Context
     * @param bitmap  要保存的Bitmap对象
     */
    private static boolean saveBitmapLegacy(Context context,
                                            Bitmap bitmap) {
        // 公共相册目录
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is the current millisecond count plus a decoded suffix, so two saves in the
        // same millisecond share one file.
        File imageFile = new File(dcimDir, context.getPackageName() +
                File.separator + System.currentTimeMillis() + StringDecoder.decode(""));

        boolean success = false;
        OutputStream outputStream = null;
        try {
            // An existing file is reused, and FileOutputStream truncates it before writing.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            outputStream = new BufferedOutputStream(
                    new FileOutputStream(imageFile));
            // success holds compress's own result, so a failed encode reports false even without
            // an exception.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The bitmap is recycled whatever compress returned, so callers must not use it after
            // a save below Q; the Q+ path leaves it intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            success = false;
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 通知媒体扫描器添加这个文件
        MediaScannerConnection.scanFile(context,
                new String[]{imageFile.getAbsolutePath()},
                new String[]{StringDecoder.decode("")},
                (path, uri) -> Log.d(logTag, StringDecoder.decode("") + path + " " + uri));
        // The scan is requested whether or not the write succeeded, and the return value reflects
        // only the write.
        return success;
    }

    /**
     * 将位图保存到Android 10+上的相册
     *
     * @param context Context
     * @param bitmap  要保存的Bitmap对象
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapScoped(Context context,
                                            Bitmap bitmap) {
        // Same storage-state choice as for video, but between the external and internal image
        // collections.
        Uri contentUri = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        // buildImageValues puts the integer 1 under a decoded key, and the update below writes 0
        // under a decoded key once the bytes are in.
        ContentValues values = buildImageValues(context);
        Uri imageUri = context.getContentResolver().insert(contentUri, values);
        // A null insert means no row was created, so there is nothing to clean up.
        if (imageUri == null) {
            return false;
        }
        OutputStream outputStream = null;
        boolean success = false;
        try {
            // 保存图片到相册
            outputStream = context.getContentResolver().openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            // 更新媒体库记录
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(imageUri, values, null, null);

            // success turns true only after the update has run without throwing.
            success = true;
        } catch (Exception e) {
            success = false;
            // On failure the inserted row is deleted, so no half-written entry stays in the
            // collection.
            context.getContentResolver().delete(imageUri, null, null);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * 将图片文件保存到相册
     *
     * @param context  Context
     * @param filePath 图片文件路径
     */
    public static boolean saveImageFileToGallery(Context context,
                                                 String filePath) {
        Log.d(logTag, StringDecoder.decode("") + filePath + StringDecoder.decode(""));
        try {
            // decodeFile returns null for a missing or undecodable file, and saveBitmapToGallery
            // turns that into false.
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            return saveBitmapToGallery(context, bmp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 公共图片文件参数构建（Q+）
     *
     * @param context   Context
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context) {
        ContentValues values = new ContentValues();
        // The display name is the current millisecond count plus a decoded suffix.
        values.put(StringDecoder.decode(""),
                System.currentTimeMillis() + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""),
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(StringDecoder.decode(""), 1);
        // Each timestamp calls currentTimeMillis separately, so these three values and the name
        // above can differ by a few milliseconds.
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }
}
