/*
 * Static helpers for files, streams and storage on Android: copying assets into app directories,
 * reading and writing text and bytes on disk, in external storage and through MediaStore, gzip and
 * zip handling, size formatting, and recursive size and delete walks. The external-text writers
 * pass through writeExternal into writeExternalFile, and readExternalFile builds the identical
 * path. The MediaStore reader and writer both start from findOrCreateDocumentUri, getFolderSize
 * and getFileSize recurse into each other, and copyFileToFile delegates to copyStreamToFile. Most
 * errors are caught and printed, so callers see failure only as null, empty, false or partial
 * results.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {

    /**
     * Path segment placed on both sides of a StringDecoder segment when writeExternalFile and
     * readExternalFile build paths under the external storage root, so both resolve to the same
     * file for a given name.
     */
    public static final String pathPart = StringDecoder.decode("");

    public static final String secondaryPathPart = StringDecoder.decode("");

    /**
     * The one value isNotPlaceholder compares against; it is set once at class load and only read
     * afterwards inside this class.
     */
    private static String placeholderText = StringDecoder.decode("");

    /**
     * 外部存储的状态是否与预设的状态相同
     * @return 状态相同时返回true
     */
    public static boolean isExternalStorageInExpectedState() {

        long startTime = System.currentTimeMillis();

        // equals is called on the StringDecoder value, so any storage state string other than that
        // one expected value yields false.
        boolean matches = StringDecoder.decode("").equals(Environment.getExternalStorageState());

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        // Most methods below close with this same block: the elapsed milliseconds are printed to
        // standard output only when they exceed a fixed long constant, and the block never changes
        // a return value.
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return matches;

    }

    /**
     * 检查指定路径的文件是否存在
     * @param filePath 文件路径
     * @return true: 文件存在，否则为false
     * @see File#exists()
     */
    public static boolean fileExists(String filePath) {

        long startTime = System.currentTimeMillis();

        // exists starts false so any exception thrown while building the File, such as a null
        // path, is reported as absent instead of propagating.
        boolean exists = false;

        try {
            File file = new File(filePath);
            exists = file.exists();
        }
        catch (Exception e) {
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return exists;

    }

    /**
     * 将assets中的文件复制到应用的files目录
     * @param context 上下文
     * @param myFileName 资源文件名，也用作目标文件名
     * @return 目标文件的路径
     * @see AssetManager#open(String)
     * @see #assetExists(Context, java.lang.String)
     */
    public static String copyAssetToFilesDir(Context context, String myFileName) {

        long startTime = System.currentTimeMillis();

        FileOutputStream out = null;
        InputStream in = null;

        // The asset is opened before the output file, so a missing asset fails before anything is
        // written; openFileOutput with MODE_PRIVATE truncates any earlier copy of the same name in
        // the app's files directory.
        try {
            in = context.getAssets().open(myFileName);

            // 2) 创建一个写入流，用于创建一个文件并写入
            out = context.openFileOutput(myFileName, Context.MODE_PRIVATE);

            // 3) 这里使用了一个byte数组来装载数据，从in流到out流
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // Flushing after every chunk of up to 1024 bytes pushes data out on each iteration
                // rather than only at close.
                out.flush();
            }

            // 4) 关闭写入流
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 5) 返回复制出来的文件的路径
        File absFile = new File(context.getFilesDir(), myFileName);
        // The path is rebuilt from getFilesDir and the name, which is where openFileOutput writes;
        // it is computed after the finally block, so it is returned even when the copy failed.
        String filePath = absFile.getPath();

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return filePath;
    }

    /**
     * Test if an asset exists in apk assets folder.
     *
     * @param context
     *            - Application context.
     * @param assetFileName
     *            - Asset file name to test.
     *
     * @return false if opening the asset failed, true otherwise.
     * @see #copyAssetToFilesDir(Context, java.lang.String)
     */
    public static boolean assetExists(Context context, String assetFileName) {

        long startTime = System.currentTimeMillis();

        InputStream is = null;
        // Starts true and becomes false only when open throws, so existence is judged purely by
        // whether the asset can be opened; the stream is closed at once because only the open
        // matters.
        boolean assetExists = true;

        try {
            AssetManager am = context.getAssets();
            if (am != null) {
                is = am.open(assetFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            assetExists = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Logs the tested name whatever the outcome, with tag and prefix taken from StringDecoder.
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + assetFileName);

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return assetExists;

    }

    /**
     * 将一个资源拷贝至缓存目录，并返回此资源拷贝出来的文件的绝对路径
     * @param context 上下文
     * @param assetName 原始资源的名称，应该位于assets命名空间下
     * @return 反回从资源文件拷贝出来的文件的绝对路径
     */
    public static String copyAssetToCache(Context context, String assetName) {

        long startTime = System.currentTimeMillis();

        InputStream is = null;
        FileOutputStream fos = null;
        // cacheFilePath stays null when opening the asset throws, because prepareCacheFile runs
        // only after the open succeeds; that order also leaves the cache directory untouched for
        // missing assets. If the open succeeds but writing fails, the path of an empty or partial
        // file is still returned.
        String cacheFilePath = null;

        try {

            // 2) 读入资源文件
            is = context.getAssets().open(assetName);

            // 3) 准备缓存文件，并返回绝对路径
            cacheFilePath = prepareCacheFile(context, assetName);

            // 4) 写入文件到缓存目录
            fos = new FileOutputStream(new File(cacheFilePath));
            // Copies in 1024-byte chunks; new FileOutputStream truncates whatever prepareCacheFile
            // left at that path.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
                fos.flush();
            }

            // 5) 关闭写入流
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return cacheFilePath;

    }

    /**
     * Resolves the target path for copyAssetToCache inside a private directory obtained from
     * Context.getDir, whose name comes from StringDecoder. An existing file with the asset's name
     * is deleted and recreated empty, and the absolute path is returned whether or not those steps
     * succeeded.
     */
    private static String prepareCacheFile(Context context, String assetName) {

        long startTime = System.currentTimeMillis();

        StringDecoder.decode("");
        final String cacheDirName = StringDecoder.decode("");
        File cacheDir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
        String cacheDirPath = cacheDir.getAbsolutePath();

        // 2) 准备缓存目录，已存在的同名文件会被重建
        File outDir = new File(cacheDirPath);
        try {
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // Example: asset "model.bin" resolves to "<cache dir>/model.bin", built from the
            // directory's absolute path, File.separator and the asset name.
            File outFile = new File(cacheDirPath + File.separator + assetName);
            if (outFile.exists()) {
                outFile.delete();
                outFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The File is rebuilt outside the try so a path is still produced when deleting or
        // recreating threw.
        File outFile = new File(cacheDirPath + File.separator + assetName);
        String filePath = outFile.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + filePath);

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return filePath;

    }
    /**
     * 获取路径中最后一个'/'之后的文件名。
     *
     * @param filePath 文件的路径
     * @return 文件名，如果路径中没有'/'，返回"";
     */
    public static String getFileNameFromPath(String filePath) {
        long startTime = System.currentTimeMillis();
        String fileName = "";
        // Searches for the last '/', not File.separator: "/sdcard/a/b.txt" gives "b.txt", "b.txt"
        // gives "", and "dir/" gives "" because nothing follows the slash.
        int extensionIndex = filePath.lastIndexOf('/');
        if (extensionIndex != -1) {
            fileName = filePath.substring(extensionIndex + 1);
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return fileName;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return fileName;
    }

    /**
     * 获取给定文件的文件扩展名。
     * @param filePath 给定文件的路径
     * @return 给定文件的扩展名，如果不存在，返回""
     */
    public static String getFileExtension(String filePath) {

        long startTime = System.currentTimeMillis();

        String ext = "";
        // lastIndexOf scans the whole string: "a/b.tar.gz" gives "gz", "file." gives "" and
        // "README" gives "".
        int extensionIndex = filePath.lastIndexOf('.');
        if ( extensionIndex != -1 ) {
            ext = filePath.substring(extensionIndex + 1, filePath.length());

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return ext;
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return ext;

    }

    /**
     * 获取给定的文件路径的上级目录
     * @param dirFilePath 文件路径，指示一个文件目录
     * @return 给定的文件路径的上级目录，如果没有上级目录，返回""
     */
    public static String getParentDirectory(String dirFilePath) {

        long startTime = System.currentTimeMillis();

        // Keeps everything before the last '/': "/sdcard/a/b" gives "/sdcard/a", "/b" gives ""
        // because the root slash itself is dropped, and a name without '/' gives "".
        int extensionIndex = dirFilePath.lastIndexOf('/');
        String parentDirFilePath = "";
        if ( extensionIndex != -1 ) {
            parentDirFilePath = dirFilePath.substring( 0, extensionIndex);

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return parentDirFilePath;
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return parentDirFilePath;

    }

    public static String removeExtension (String filePath) {
        long startTime = System.currentTimeMillis();
        // Cuts at the last '.', so "a/b.tar.gz" gives "a/b.tar"; with no dot the result is ""
        // rather than the input, unlike stripExtension, which returns the input unchanged.
        int slashIndex = filePath.lastIndexOf('.');
        if (slashIndex != -1) {
            String fileName = filePath.substring(0, slashIndex);
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return fileName;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return "";
    }

    public static String stripExtension(String filePath) {
        long startTime = System.currentTimeMillis();
        // Null and empty input are returned as they came, so this method accepts null.
        if (filePath == null || filePath.length() <= 0) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return filePath;
        }
        int index = filePath.lastIndexOf('.');
        // Once a dot is found the upper bound always holds, so any dot cuts the string:
        // "photo.jpg" gives "photo", ".nomedia" gives "", and "name" without a dot falls through
        // and comes back whole.
        if (index > -1 && index < filePath.length()) {
            String str2 = filePath.substring(0, index);
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return str2;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return filePath;
    }

    public static String getExtensionSafe(String filePath){
        long startTime = System.currentTimeMillis();
        // Null or empty input is echoed back, so callers get null for null.
        if (filePath == null || filePath.length() <= 0) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return filePath;
        }
        int index = filePath.lastIndexOf('.');
        // Requires at least one character after the dot: "a.png" gives "png", while "a." and "a"
        // both fail the test and return the whole input, so the result can be the full name rather
        // than an extension.
        if (index > -1 && index < filePath.length() - 1) {
            String str = filePath.substring(index + 1);
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return str;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return filePath;
    }

    public static boolean isNotPlaceholder(String field){
        long startTime = System.currentTimeMillis();
        String placeholder = placeholderText;
        // equals is called on field, so field must not be null; the result is true for every value
        // other than placeholderText.
        boolean isNotPlaceholder = (!field.equals(placeholder));
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return isNotPlaceholder;
    }

    public static String readStreamAsString(InputStream inputStream, String encoding){
        long startTime = System.currentTimeMillis();
        StringWriter stringWriter = null;
        InputStreamReader inputStreamReader = null;
        try{
            stringWriter = new StringWriter();
            // The reader decodes with the caller's encoding name; an unknown name throws inside
            // the try and the method returns null. Both the success and the failure path close the
            // reader, which also closes inputStream, so the caller's stream ends up consumed and
            // closed either way.
            inputStreamReader = new InputStreamReader(inputStream, encoding);
            copyCharacters(inputStreamReader, stringWriter);
            String str = stringWriter.toString();
            try{
                if (inputStreamReader != null){
                    inputStreamReader.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return str;
        } catch (Exception e){
            e.printStackTrace();
            try{
                if (inputStreamReader != null){
                    inputStreamReader.close();
                }
            } catch (IOException e2){
                e2.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return null;
        } catch (Throwable th){
            // Only throwables that are not Exceptions, such as Errors, reach this branch; the
            // reader is closed and the same throwable is rethrown.
            try{
                if (inputStreamReader != null){
                    inputStreamReader.close();
                }
            } catch (IOException e3){
                e3.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            throw th;
        }
    }
    /**
     * Pumps characters through a 4096-char buffer until read returns -1 and returns how many
     * characters were written; neither side is closed or flushed here, so the caller owns both.
     */
    private static int copyCharacters(Reader reader, Writer writer) throws IOException{
        long startTime = System.currentTimeMillis();
        char[] buffer = new char[4096];
        int count = 0;
        while (true){
            int read = reader.read(buffer);
            if (-1 == read){
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943082L) {
                    System.out.println(consumeTime + "");
                }
                return count;
            }
            writer.write(buffer, 0, read);
            count += read;
        }
    }

    /**
     * 读取文件的全部文本
     * @param filePath 文件路径
     * @return 文件内容；路径为空、文件不存在或读取失败时返回null
     */
    public static String readFileText(String filePath) {
        long startTime = System.currentTimeMillis();
        // A null or empty path and a missing file both return null before any stream is opened.
        if (filePath == null || "".equals(filePath)) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return null;
        }
        InputStream in = null;
        String text = null;
        try {
            in = new FileInputStream(file);
            // The charset name comes from StringDecoder; readStreamAsString returns null on its
            // own failures, so text is null both when reading fails and when opening throws.
            text = readStreamAsString(in, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return text;
    }

    /**
     * 异步追加文本到文件
     * @param fileName 文件路径
     * @param text 追加的文本
     */
    public static void writeTextAsync(String fileName, final String text)
    {
        long startTime = System.currentTimeMillis();
        // Copied into a final local so the anonymous Runnable can capture it; the write always
        // appends, and its outcome is not reported back.
        final String path = fileName ;

        // The runnable is handed to the shared TaskExecutor instance and this method returns
        // without waiting, so when and in what order appends land depends on that executor.
        TaskExecutor.getInstance().execute(new Runnable(){
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();

                FileUtils2.writeTextToFile(path, text, true);

                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943079L) {
                    System.out.println(consumeTime + "");
                }
            }
        });

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
    }

    /**
     * Write to a file synchronously.
     * @param fileName 文件路径
     * @param text 写入的文本
     * @param append
     *            设为true，以追加方面输出，或false，以写方式输出
     */
    public static void writeTextToFile(String fileName, String text, boolean append){

        long startTime = System.currentTimeMillis();

        try {

            // 确保文件所在的目录存在
            File file = new File(fileName);

            // Parent directories are created first because FileWriter cannot open a file in a
            // missing directory; getParentFile is null for a bare name like "log.txt", so that
            // step is skipped then.
            File dir = file.getParentFile();

            if (dir != null) {
                dir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter encodes with the platform default charset; append true adds to the end,
            // false truncates first. Any IOException is printed and swallowed, so the caller
            // cannot tell that a write failed.
            FileWriter out = new FileWriter(fileName, append);
            out.write(text);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        long consumeTime = System.currentTimeMillis() - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }

    }

    /**
     * 追加文本到本地文件，此方法直接重用 writeTextToFile 实现。
     * @param fileName 写入的文本文件的绝对路径
     * @param text 追加写入的文本
     */
    public static void appendText(String fileName, String text){
        long startTime = System.currentTimeMillis();
        writeTextToFile(fileName, text, true);
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
    }

    /**
     * 向外部存储中的文件追加文本，文本后接上给定的后缀。
     */
    public static boolean appendExternalText(Context context, String fileName, String text, String suffix) {
        long startTime = System.currentTimeMillis();
        // Append mode writes the text followed by suffix, e.g. text "line" with suffix "\n" writes
        // "line\n"; the result says whether the write call completed.
        boolean result = writeExternal(context, fileName, text, true, suffix);
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return result;
    }

    /**
     * 覆盖写入外部存储中的文件。
     */
    public static boolean saveExternalText(Context context, String fileName, String text) {
        long startTime = System.currentTimeMillis();
        // Overwrites the whole file; the empty suffix only fills the parameter, since
        // writeExternalFile adds the suffix only in append mode.
        boolean result = writeExternal(context, fileName, text, false, "");
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return result;
    }

    private static boolean writeExternal(Context context, String fileName, String text, boolean append, String suffix) {
        long startTime = System.currentTimeMillis();
        // Pass-through that adds only the timing block around writeExternalFile.
        boolean result = writeExternalFile(context, fileName, text, append, suffix);
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return result;
    }

    private static boolean writeExternalFile(Context context, String fileName, String text, boolean append, String suffix) {
        long startTime = System.currentTimeMillis();
        String root = Environment.getExternalStorageDirectory().getPath();
        String part = pathPart;
        // The path is the external storage root, then pathPart, a StringDecoder segment, pathPart
        // again and finally fileName; readExternalFile builds the identical string, so a name
        // written here reads back there.
        String filePath = root + part + StringDecoder.decode("") + part + fileName;
        FileWriter writer = null;
        boolean written = false;
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // Only missing parents are created, since FileWriter needs the directory to exist.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            writer = new FileWriter(file, append);
            // The suffix joins the text only when appending, which is why saveExternalText's empty
            // suffix never matters.
            if (append) {
                text = text + suffix;
            }
            writer.write(text);
            // Set as soon as write returns, before close; the full path and the written text are
            // then logged through AppLogger.
            written = true;
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + filePath + StringDecoder.decode("") + text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return written;
    }

    public static String readExternalText(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        String text = readExternalFile(context, fileName);
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return text;
    }

    public static String readExternalFile(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        FileInputStream in = null;
        String text = "";
        try {
            String root = Environment.getExternalStorageDirectory().getPath();
            String part = pathPart;
            // Same path construction as writeExternalFile, so the two pair up for any given
            // fileName.
            String filePath = root + part + StringDecoder.decode("") + part + fileName;
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // Parent directories are created even on a read, so reading a missing file still
            // leaves its folder behind.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // An unreadable or missing file yields "" rather than null, the same value returned
            // when an IOException occurs later.
            if (!file.canRead()) {
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943082L) {
                    System.out.println(consumeTime + "");
                }
                return "";
            }
            in = new FileInputStream(file);
            // The buffer is sized from file.length and filled by a single read call, then decoded
            // as UTF-8 and logged with the path.
            byte[] buffer = new byte[(int) file.length()];
            in.read(buffer);
            text = new String(buffer, StandardCharsets.UTF_8);
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + filePath + StringDecoder.decode("") + text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943083L) {
            System.out.println(consumeTime + "");
        }
        return text;
    }

    /**
     * 通过MediaStore写入文本，append为true时追加文本及后缀，否则先清空再写入。
     */
    private static boolean writeMediaStoreText(Context context, String fileName, String text, boolean append, String suffix) {
        long startTime = System.currentTimeMillis();
        // Resolves the MediaStore item for fileName, inserting one when none matches, so writing
        // to a new name creates the entry first; a null Uri means neither lookup nor insert worked
        // and the method returns false.
        Uri uri = findOrCreateDocumentUri(context, fileName);
        if (uri == null) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943082L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        // The extra column query runs only when AppLogger is enabled, so no additional
        // ContentResolver round trip happens otherwise.
        if (AppLogger.isEnabled()) {
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + queryUriColumn(context, uri)
                    + StringDecoder.decode("") + uri.toString());
        }
        FileChannel channel = null;
        OutputStream out = null;
        boolean written = false;
        try {
            // The two branches pass different StringDecoder mode strings to openOutputStream, and
            // only the append branch adds the suffix to the text.
            if (append) {
                out = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
                text = text + suffix;
            } else {
                out = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
            }
            if (out != null) {
                // The stream is cast to FileOutputStream to reach its FileChannel. Without append
                // the channel is first truncated to zero, so shorter new text leaves no tail of
                // the old content: writing "ab" over "abcdef" without truncation would leave
                // "abcdef".
                channel = ((FileOutputStream) out).getChannel();
                if (!append) {
                    channel.truncate(0L);
                }
                // getBytes uses the platform default charset.
                channel.write(ByteBuffer.wrap(text.getBytes()));
                written = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return written;
    }

    private static String readMediaStoreText(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        // As with writing, a name with no MediaStore entry gets one inserted before reading; a
        // null Uri returns "".
        Uri uri = findOrCreateDocumentUri(context, fileName);
        if (uri == null) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943083L) {
                System.out.println(consumeTime + "");
            }
            return "";
        }
        if (AppLogger.isEnabled()) {
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + queryUriColumn(context, uri)
                    + StringDecoder.decode("") + uri.toString());
        }
        InputStream in = null;
        String text = "";
        try {
            in = context.getContentResolver().openInputStream(uri);
            // InputStreamReader without a charset argument decodes with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips "\n" and "\r\n", and one "\n" is added after each line, so "a\r\nb"
            // comes back as "a\nb\n" and non-empty text always ends with a newline.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            text = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943083L) {
            System.out.println(consumeTime + "");
        }
        return text;
    }

    /**
     * Reads one column named by StringDecoder from the first row for uri, returning null when
     * there is no cursor or no row. There is no catch, so a failing query reaches the caller,
     * while finally still closes the cursor.
     */
    private static String queryUriColumn(Context context, Uri uri) {
        long startTime = System.currentTimeMillis();
        String value = null;
        Cursor cursor = null;
        try {
            String[] projection = {StringDecoder.decode("")};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943083L) {
                System.out.println(consumeTime + "");
            }
        }
        return value;
    }

    /**
     * 在MediaStore中查找给定文件名的记录，找不到时插入一条新记录。
     * @return 记录的Uri，出错时返回null
     */
    public static Uri findOrCreateDocumentUri(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        // From API level 29 a different StringDecoder volume name is used for both the collection
        // and the item Uri; lower levels take the other branch.
        int sdkInt = Build.VERSION.SDK_INT;
        Uri collection = sdkInt >= 29 ? MediaStore.Files.getContentUri(StringDecoder.decode(""))
                : MediaStore.Files.getContentUri(StringDecoder.decode(""));
        Cursor cursor = null;
        Uri result = null;
        try {
            // Queries two columns with a StringDecoder selection whose single argument is
            // fileName; when several rows match, only the first is used.
            cursor = contentResolver.query(collection,
                    new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                    StringDecoder.decode(""), new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id from the first row is turned into an item Uri through getContentUri with
                // the volume name and id.
                long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                if (sdkInt >= 29) {
                    result = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                } else {
                    result = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                }
            } else {
                // With no match a row is inserted holding fileName, a second StringDecoder key and
                // value, and a location under Environment.DIRECTORY_DOCUMENTS plus a StringDecoder
                // subfolder; insert may itself return null.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), fileName);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (sdkInt >= 29) {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                } else {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                }
                result = contentResolver.insert(collection, values);
            }
        } catch (Exception e) {
            // Any exception, including a refused query or insert, leaves result null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943083L) {
            System.out.println(consumeTime + "");
        }
        return result;
    }

    /**
     * 写入字节数组到文件。
     * @param bytes 字节数组
     * @param path 指示要写入字节数组的文件路径
     * @return <code>true</code> writing was successful. <code>false</code> otherwise.
     */
    public static boolean writeBytesToFile(byte[] bytes, String path){
        long startTime = System.currentTimeMillis();
        FileOutputStream out = null;
        boolean success = false;

        try {
            // createFile with keepExisting false deletes any existing file and creates parent
            // directories, so the write starts from an empty file. success becomes true only after
            // write, flush and close all finished; a null array throws inside the try and yields
            // false.
            File file = createFile(path, false);
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            out.close();

            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943080L) {
            System.out.println(consumeTime + "");
        }
        return success;
    }

    /**
     * 读取一个文件内容到字节数组
     * @param path 文件路径
     * @return <code>null</code> read failed.
     */
    public static byte[] readFileBytes(String path) {
        long startTime = System.currentTimeMillis();
        FileInputStream in = null;
        DataInputStream dis = null;
        BufferedInputStream bis = null;
        byte[] buffer = null;
        try {
            // A missing or unreadable path throws before the buffer is allocated, so null is
            // returned; otherwise the array is sized from file.length and filled by a single read.
            File file = new File(path);
            in = new FileInputStream(file);
            dis = new DataInputStream(in);
            bis = new BufferedInputStream(dis);
            buffer = new byte[(int)file.length()];
            bis.read(buffer);
            //直接关闭FileInputStream
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return buffer;
    }

    /**
     * Save an image to the local path.
     *
     * @param bm the image to save.
     * @param filePath the file path to save the image.
     * @param fomrat the image format.
     *
     * @return <code>true</code> save successfully. <code>false</code> otherwise.
     */
    public static boolean saveBitmap(Bitmap bm, String filePath, Bitmap.CompressFormat fomrat)
    {
        long startTime = System.currentTimeMillis();
        boolean compressed = false;
        // Null and recycled bitmaps are rejected up front because a recycled bitmap has no pixels
        // left to compress.
        if (bm == null || bm.isRecycled()) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943080L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        // 先创建文件
        try {
            // The file is recreated empty with its parents before opening, so no bytes of a larger
            // earlier image remain; quality 100 is passed, which lossless formats such as PNG
            // ignore.
            createFile(filePath, false);

            OutputStream out = new FileOutputStream(filePath);

            // compressed carries compress's own result, so false can also mean the encoder
            // declined without any exception.
            compressed = bm.compress(fomrat, 100, out);

            out.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (Exception e){

            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943080L) {
            System.out.println(consumeTime + "");
        }
        return compressed;
    }

    /**
     * Returns an ArrayList of file paths that are in the supplied directory.
     *
     * @param directoryPath directory to list
     * @return ArrayList of the file paths, or null if the directory does not exist
     */
    public static ArrayList<String> listFilePaths(String directoryPath)
    {
        long startTime = System.currentTimeMillis();

        ArrayList<String> aFiles = new ArrayList<>();

        try {

            File directory = new File(directoryPath);

            // null is returned only when the path is missing or is not a directory; an exception
            // part-way returns the entries collected so far.
            if (!directory.exists() || !directory.isDirectory()) {

                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943082L) {
                    System.out.println(consumeTime + "");
                }
                return null;

            }

            // Lists one level only: subdirectories are skipped rather than descended into, and
            // each kept entry is an absolute path in listFiles order.
            File[] files = directory.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    aFiles.add(files[i].getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return aFiles;

    }

    public static String formatDateTime(Context context, long timeInMilliseconds)
    {
        long startTime = System.currentTimeMillis();

        // Both formats follow the device locale and the user's settings for this context; date and
        // time are joined by a single space.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);

        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        Date date = new Date(timeInMilliseconds);

        String dateTime = dateFormat.format(date)  + " " + timeFormat.format(date);

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }

        return dateTime;
    }

    public static String formatFileSize(long sizeInBytes)
    {

        long startTime = System.currentTimeMillis();

        String fileSize;

        float value;

        // Units are binary: 1024*1024*1024 = 1,073,741,824 still fits in an int, and each branch
        // divides in float. Example: 5,242,880 bytes fails this test, passes the next with value
        // 5.0, and since 5.0 is not above 100 takes the second format string there.
        if (sizeInBytes >= 1024*1024*1024)
        {

            value = (float)sizeInBytes/(1024*1024*1024);

            fileSize = String.format(StringDecoder.decode(""), value);

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }

            return fileSize;

        }

        if (sizeInBytes >= 1024*1024)
        {

            value = (float)sizeInBytes/(1024*1024);

            // Values above 100 get their own format string, separate from smaller values; both
            // strings come from StringDecoder.
            if (value > 100.0f)
            {
                fileSize = String.format(StringDecoder.decode(""), value);
            }
            else
            {
                fileSize = String.format(StringDecoder.decode(""), value);
            }

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }

            return fileSize;

        }

        if (sizeInBytes >= 1024)
        {
            // Example: 153,600 bytes gives 150.0, which is above 100 and takes the first format
            // string.
            value = (float)sizeInBytes/(1024);

            if (value > 100.0f)
            {
                fileSize = String.format(StringDecoder.decode(""), value);
            }
            else
            {
                fileSize = String.format(StringDecoder.decode(""), value);
            }

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }

            return fileSize;
        }

        // Below 1024 the raw long is formatted without division, so this format must accept an
        // integer argument.
        fileSize = String.format(StringDecoder.decode(""), sizeInBytes);

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }

        return fileSize;
    }

    /**
     * 计算文件大小，或目录下经过滤的文件及子目录的总大小
     * @param file 文件或目录
     * @param filter 列出目录内容时使用的过滤器
     * @return 字节数
     */
    public static long getFolderSize(File file, FilenameFilter filter) {
        long startTime = System.currentTimeMillis();
        long size = 0;

        // Null or missing input gives 0; a plain file returns its length and ignores the filter.
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                size = file.length();
            } else {
                // The filter applies only to this directory's direct entries; each entry is then
                // measured through getFileSize, which recurses with a null filter, so everything
                // below an accepted subdirectory counts. Example: d holds a.txt (10 bytes) and
                // sub/b.log (5 bytes); a filter accepting only "a.txt" gives 10, one accepting
                // only "sub" gives 5.
                File[] find = file.listFiles(filter);

                // listFiles returns null when the directory cannot be listed, which leaves size at
                // 0.
                if (find != null) {
                    for (File f : find) {
                        size += getFileSize(f);
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return size;
    }

    /**
     * 获取文件大小
     * @param f 文件或目录
     * @return 字节数
     */
    public static long getFileSize(File f) {
        long startTime = System.currentTimeMillis();
        // Passes no filter, so for a directory the whole tree is summed through the mutual
        // recursion with getFolderSize.
        long size = getFolderSize(f,null);
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return size;
    }

    /**
     * 复制文件至另一个路径,当目标文件不存在时,将自动创建
     * @param mPath 原文件路径
     * @param mNewPath 新文件路径
     */
    public static void copyFile(String mPath, String mNewPath) {
        long startTime = System.currentTimeMillis();
        File oldFile = new File(mPath);
        // A missing source returns silently, so the caller cannot tell that nothing was copied.
        if (!oldFile.exists()) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return;
        }
        File newFile = new File(mNewPath);
        // Parent folders and an empty target are created first; an existing target is kept here
        // and truncated when the output stream opens.
        if (!newFile.exists()) {
            File file = newFile.getParentFile();
            file.mkdirs();
            try {
                newFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
                return;
            }
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);

            byte[] buffer = new byte[4096];
            int readByte = 0;
            // The loop stops at the first read returning 0 or -1; exceptions during the copy are
            // ignored, which can leave a partial target.
            while ((readByte = in.read(buffer)) > 0) {
                out.write(buffer, 0, readByte);
            }

        } catch (Exception e) {
            // 复制失败时不做处理
        } finally {
            // The input is closed first, then the output is flushed and closed, and close errors
            // on either side are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
    }

    public static void deleteDirFile(String filePath){
        long startTime = System.currentTimeMillis();

        // Deletes only a child file inside filePath whose name comes from StringDecoder; the
        // directory and its other contents stay.
        File markerFile = new File(filePath, StringDecoder.decode(""));

        if (markerFile.exists()){
            try{
                markerFile.delete();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
    }

    public static void createDirectoryWithFile(String path) {
        long startTime = System.currentTimeMillis();
        File dir = new File(path);

        // The directory tree is created first, then an empty child file with a StringDecoder name,
        // and each step is skipped when its target already exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File markerFile = new File(path, StringDecoder.decode(""));

        if (!markerFile.exists()){
            try{
                markerFile.createNewFile();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
    }

    public static void createDirectory(String path) {
        long startTime = System.currentTimeMillis();
        File dir = new File(path);

        // mkdirs reports failure through its return value, which is not checked; the catch only
        // covers exceptions such as SecurityException.
        if (!dir.exists()) {
            try{
                dir.mkdirs();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
    }

    /**
     * 创建文件及其上级目录。keepExisting为false时，先删除已存在的文件，
     * 文件不存在时则删除与之对应的附属文件。
     */
    public static File createFile(String filePath, boolean keepExisting){
        long startTime = System.currentTimeMillis();
        File destinationFile = new File(filePath);
        // With keepExisting false an existing file is deleted; when there is none, a companion at
        // filePath plus a StringDecoder suffix is deleted instead. Both cases then reach the
        // creation step, so the returned File names a new empty file when creation works.
        if (!keepExisting) {
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
            else {
                String companionPath = filePath + StringDecoder.decode("");
                File companionFile = new File(companionPath);
                if (companionFile.exists()) {
                    companionFile.delete();
                }
            }
        }

        // With keepExisting true an existing file is returned untouched; otherwise parents and the
        // file are created, and creation errors are printed while the File is returned anyway.
        if (!destinationFile.exists()) {
            try {
                File parentFile = destinationFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                destinationFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943080L) {
            System.out.println(consumeTime + "");
        }
        return destinationFile;
    }

    public static int readBigEndianShort(byte[] buf){
        long startTime = System.currentTimeMillis();
        // buf[0] keeps its sign, so the high byte is sign-extended before the shift while the low
        // byte is masked to 0..255. Example: 0x1F, 0x8B gives 31<<8 = 7936, OR 139 = 8075; 0xFF,
        // 0x00 gives -256. buf must hold at least two bytes.
        int firstByte = buf[0];
        int i = firstByte << 8;
        int j = buf[1] & 0xff; // '\377' = 255 1111 1111
        int k = i | j;
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return k;
    }

    public static String decompressGzipToString(byte[] byteData){
        long startTime = System.currentTimeMillis();
        // byteData must hold at least two bytes, because the header copy sits outside the try.
        // 8075 is 0x1F8B, the two-byte gzip magic number; any other start is read as plain bytes
        // without decompression.
        byte[] header = new byte[2];
        header[0] = byteData[0];
        header[1] = byteData[1];
        // 前两个字节为gzip魔数时按gzip解压
        boolean is_gzip = readBigEndianShort(header) == 8075;
        StringBuilder text = new StringBuilder();

        final int BUFFER_SIZE = 1000;

        try {
            InputStream is = new ByteArrayInputStream(byteData);
            if (is_gzip) {
                is = new GZIPInputStream(is);
            }
            // Decodes with a StringDecoder charset through a 1000-char buffer.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is,
                            StringDecoder.decode("")),
                    BUFFER_SIZE);

            String line;
            // readLine drops line terminators and nothing is added back, so "a\nb" becomes "ab"; a
            // failure part-way returns the lines gathered before it.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = text.toString();
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return result;
    }

    public static byte[] gzipCompress(byte[] data){
        long startTime = System.currentTimeMillis();
        byte[] b = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;

        try {
            // Output goes to an in-memory stream, so no file is involved.
            baos = new ByteArrayOutputStream();

            gzip = new GZIPOutputStream(baos);

            gzip.write(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        finally{
            // The gzip stream is closed before toByteArray so the compressor finishes and the gzip
            // trailer is written; reading the array earlier would give incomplete data. Closing
            // the ByteArrayOutputStream leaves its contents readable.
            if (gzip != null){
                try{
                    gzip.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (baos != null){
                try{
                    baos.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // After a write failure the bytes produced so far plus the closing data are still
        // returned; null appears only if the output stream was never created.
        if (baos != null) {
            b = baos.toByteArray();
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return b;
    }

    public static boolean createFileWithParents(String filePath, boolean overwrite){

        long startTime = System.currentTimeMillis();

        File file = new File(filePath);

        // An existing file makes the call return false unless overwrite is true, in which case it
        // is deleted and recreated below.
        if (file.exists()){
            if (!overwrite){
                System.out.println(StringDecoder.decode("")+filePath+StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
                return false;
            } else {
                file.delete();
            }
        }
        // A path ending in the separator names a directory and is rejected with false.
        if (filePath.endsWith(File.separator)){
            System.out.println(StringDecoder.decode("")+filePath+StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        // Missing parent directories are created, and a failed mkdirs returns false; each outcome
        // also prints a message built around the path.
        if (!file.getParentFile().exists()){
            System.out.println(StringDecoder.decode(""));
            if (!file.getParentFile().mkdirs()){
                System.out.println(StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
                return false;
            }
        }
        try {
            // true is returned only when createNewFile actually created the file; false from it or
            // an IOException both give false.
            if (file.createNewFile()){
                System.out.println(StringDecoder.decode("")+filePath+StringDecoder.decode(""));
            }
            else {
                System.out.println(StringDecoder.decode("")+filePath+StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
                return false;
            }
        } catch (IOException e){
            e.printStackTrace();
            System.out.println(StringDecoder.decode("")+filePath+StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return true;
    }

    /**
     * 获取未安装的安装包的图标
     * @param context 上下文
     * @param sourceDir 安装包路径
     * @return 图标，无法解析或内存不足时返回null
     */
    public static Drawable getApkIcon(Context context, String sourceDir) {
        long startTime = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        // The archive is parsed without installing it; a null result means it could not be read,
        // and the method returns null.
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
        Drawable drawable = null;
        if (packageArchiveInfo != null) {
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            // Both source paths are pointed at the archive so loadIcon reads the icon resources
            // from that file.
            applicationInfo.sourceDir = sourceDir;
            applicationInfo.publicSourceDir = sourceDir;
            try {
                // An OutOfMemoryError while decoding the icon is caught, leaving null.
                drawable = applicationInfo.loadIcon(packageManager);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return drawable;
    }

    /**
     * 解压zip文件到指定目录
     * @param zipPath zip文件路径
     * @param destDir 目标目录
     */
    public static void unzip(String zipPath, String destDir) throws Exception {
        long startTime = System.currentTimeMillis();
        // Failing to open the archive throws to the caller; entries are then processed in archive
        // order.
        ZipFile zipFile = new ZipFile(zipPath);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // 跳过名称为空或包含指定片段的条目
            if (!TextUtils.isEmpty(name) && !name.contains(StringDecoder.decode(""))) {
                String separator = File.separator;
                // Entries are placed at destDir + separator + name, so internal folders are kept:
                // "res/a.txt" lands in destDir/res/a.txt.
                String entryPath = destDir + separator + name;
                // Entries whose canonical path falls outside destDir, such as "../x.txt", are
                // skipped.
                if (!isInsideDir(new File(destDir + separator), new File(entryPath))) {
                    continue;
                }
                // Directory entries only create folders; file entries create their own parent
                // folders below, because an archive need not list directory entries before their
                // files.
                if (entry.isDirectory()) {
                    File dir = new File(entryPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    continue;
                }
                // The parent is taken up to the last File.separator of the built path; the entry
                // is then copied in 1024-byte chunks and the output closed.
                String parentPath = entryPath.substring(0, entryPath.lastIndexOf(separator));
                File parentDir = new File(parentPath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destDir + separator + name));
                BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] buffer = new byte[1024];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
                out.close();
            }
        }
        zipFile.close();
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
    }

    /**
     * Both paths are made canonical, resolving ".." and symbolic links, before comparing. The
     * trailing separator on the prefix stops a sibling such as "/data/out2" from matching base
     * "/data/out", and a target equal to the base counts as inside. getCanonicalPath can throw
     * IOException, which unzip passes on.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    public static int copyStream(InputStream in, OutputStream out) throws IOException {
        long startTime = System.currentTimeMillis();
        // Copies until read returns -1 using a 4096-byte buffer and returns the byte count as an
        // int; neither stream is closed or flushed, so the caller owns both.
        byte[] buffer = new byte[4096];
        int count = 0;
        while (true) {
            int read = in.read(buffer);
            if (-1 == read) {
                break;
            }
            out.write(buffer, 0, read);
            count += read;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return count;
    }

    public static String getExternalStoragePath() {
        long startTime = System.currentTimeMillis();
        String path = Environment.getExternalStorageDirectory().getPath();
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return path;
    }

    /**
     * 读取raw资源的前128个字节作为文本
     * @param context 上下文，为null时返回null
     * @param resId 资源id
     * @return 去掉首尾空白的文本，读取失败时返回null
     */
    public static String readRawResource(Context context, int resId) {
        long startTime = System.currentTimeMillis();
        String text = null;
        if (context == null) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return null;
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            if (in != null) {
                // Only one read is made, giving at most 128 bytes and possibly fewer even for a
                // longer resource; the bytes are decoded with the platform default charset and
                // trimmed. A read of 0 or -1 leaves null.
                byte[] buffer = new byte[128];
                int read = in.read(buffer);
                if (read > 0) {
                    text = new String(buffer, 0, read).trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return text;
    }

    public static boolean copyFileToFile(File sourceFile, File targetFile){
        long startTime = System.currentTimeMillis();
        try {
            // Opening a missing source throws FileNotFoundException, an IOException, so it yields
            // false; copyStreamToFile handles its own write errors and returns false for them.
            InputStream in = new FileInputStream(sourceFile);

            try{
                return copyStreamToFile(in, targetFile);
            } finally{
                // The source is closed in finally even when the copy returned false; if that close
                // throws, the pending result is replaced by false through the outer catch.
                in.close();
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
            }
        } catch (IOException e){
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
    }

    public static String readFileAsString(String filePath){
        long startTime = System.currentTimeMillis();
        String strData = "";
        FileInputStream fis = null;
        try {
            // A missing file prints the error and returns ""; readTextWithBom closes the stream
            // through its reader, and the second close in finally is tolerated.
            fis = new FileInputStream(filePath);

            strData = readTextWithBom(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally{
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }

        return strData;
    }

    public static String readTextWithBom(InputStream inputStream){
        long startTime = System.currentTimeMillis();
        BufferedReader reader = null;
        String strData = "";

        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Marks room for 4 bytes, reads up to 3 and resets, so the reader still starts at the
            // first byte. EF BB BF is the UTF-8 byte-order mark; a stream shorter than 3 bytes
            // leaves the unread slots 0 and takes the default branch.
            bufferedInputStream.mark(4);

            byte[] magicBytes = new byte[3];
            int retval = bufferedInputStream.read(magicBytes);
            bufferedInputStream.reset();

            // 根据开头的字节序标记选择字符集
            if (magicBytes[0] == (byte) 0xEF
                    && magicBytes[1] == (byte) 0xBB
                    && magicBytes[2] == (byte) 0xBF) {
                //InputStreamReader()是从字节流到字符流的桥梁，它读取字节，并使用指定的字符集将其解码为字符。
                reader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
            } else if (magicBytes[0] == (byte) 0xFF
                    && magicBytes[1] == (byte) 0xFE) {
                // FF FE is the little-endian UTF-16 byte-order mark; each branch passes its own
                // StringDecoder charset name.
                reader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
            } else if (magicBytes[0] == (byte) 0xFE
                    && magicBytes[1] == (byte) 0xFF) {
                // FE FF is the big-endian UTF-16 byte-order mark.
                reader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
            } else if (magicBytes[0] == (byte) 0xFF
                    && magicBytes[1] == (byte) 0xFF) {
                // Two leading FF bytes reach this branch only because the FF FE test above failed
                // on the second byte.
                reader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
            } else {
                // Without a recognised leading pattern the default StringDecoder charset is used.
                reader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
            }
            String line = null;
            // Every line gets "\n" appended, so terminators become "\n" and non-empty output ends
            // with one; an IOException returns the lines read so far.
            while ((line = reader.readLine()) != null) {
                strData += line + "\n";
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
               if (reader != null) {
                   reader.close();
               }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
        return strData;
    }

    public static void writeStringToFile(String filePath, String data){
        long startTime = System.currentTimeMillis();
        try {
            final String fStrData = data;
            final String filename = filePath;
            // Creates or truncates the file and writes bytes in the platform default charset;
            // parent folders are not created, so a missing directory makes the write fail and
            // print.
            FileOutputStream out = new FileOutputStream(filename);
            out.write(fStrData.getBytes());
            out.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943082L) {
            System.out.println(consumeTime + "");
        }
    }

    public static File getAppFilesDir(Context context, String dirName) {
        long startTime = System.currentTimeMillis();
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is the
        // internal files directory, which does not use dirName.
        File file = context.getExternalFilesDir(dirName);
        if (file == null) {
            file = context.getFilesDir();
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943083L) {
            System.out.println(consumeTime + "");
        }
        return file;
    }

    /**
     * 删除文件，如果该文件存在的话。
     * @param filename 要删除的文件名
     * @return 如果文件存在并已删除了，返回<code>true</code>, 否则返回<code>false</code>
     */
    public static boolean deleteFileIfExists(String filename) {

        long startTime = System.currentTimeMillis();
        boolean deleted = false;

        // Null, empty and whitespace-only names return false without touching the disk; false also
        // results when delete fails, such as for a non-empty directory.
        if ((filename != null) && (!"".equals(filename.trim()))) {

            File file = new File(filename);

            if (file.exists()) {

                deleted = file.delete();

            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return deleted;

    }

    /**
     * 复制 inputStream 的内容到 file 中，已存在的文件会先被删除。
     * @param inputStream 这里的所有内容都将被复制到本地文件，不会被关闭
     * @param file 复制结果输出文件
     * @return 如果成功，返回 <code>true</code>，否则返回 <code>false</code>
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file){
        long startTime = System.currentTimeMillis();
        try{
            // An existing file is deleted first so the new content never mixes with old bytes; the
            // input stream is read until -1 but left open.
            if (file.exists()){
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            try{
                byte[] buf = new byte[4096];
                int len;

                // The test is >= 0, so a zero-length read simply continues the loop.
                while ((len = inputStream.read(buf)) >= 0){
                    out.write(buf, 0, len);
                }
            } finally{
                out.flush();
                try {
                    // After flushing, getFD().sync() forces the written data to the storage device
                    // before close; a failed sync is ignored and the copy still counts as success.
                    out.getFD().sync();
                } catch (IOException e) {
                    // 同步失败时忽略
                }
                out.close();
            }
        } catch (IOException e){
            // An IOException from opening, reading, writing or closing returns false, and a
            // partial file may remain.
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return true;
    }

    /**
     * 磁盘空间统计信息对象
     */
    public static class StorageInfo {

        /**
         * Total volume size in bytes, computed as block count times block size.
         */
        public long totalBytes;

        /**
         * Bytes available to applications, computed as getAvailableBlocks times block size.
         */
        public long availableBytes;

    }

    /**
     * 获取外部存储磁盘空间信息
     * @return 一个<code>StorageInfo</code>，以其显示总存储空间及可用存储空间；状态不符或出错时返回null
     */
    public static StorageInfo getStorageInfo( ) {

        long startTime = System.currentTimeMillis();

        String state = Environment.getExternalStorageState();

        // Only the one state string supplied by StringDecoder is measured; every other state
        // returns null.
        if (state.equals(StringDecoder.decode(""))) {

            File baseDir = Environment.getExternalStorageDirectory();

            StatFs fs = null;

            try {

                fs = new StatFs( baseDir.getPath() );

                // The counts are stored in long variables before multiplying, so large volumes do
                // not overflow int: 1,000,000 blocks × 4096 bytes = 4,096,000,000, above the int
                // maximum of 2,147,483,647.
                long totalBlocks = fs.getBlockCount();
                long blockBytes = fs.getBlockSize();
                long availableBlocks = fs.getAvailableBlocks();
                long freeBlocks = fs.getFreeBlocks();

                StorageInfo info = new StorageInfo();
                info.totalBytes = totalBlocks * blockBytes;
                info.availableBytes = availableBlocks * blockBytes;

                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                if (consumeTime > 1734084943081L) {
                    System.out.println(consumeTime + "");
                }
                return info;

            } catch ( IllegalArgumentException ex ) {

                // StatFs throws IllegalArgumentException for a path it cannot stat; that case also
                // returns null.
                ex.printStackTrace();

            }
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }

        return null;

    }

    /**
     * 删除目录下的文件，然后删除该目录；若给定的是文件则直接删除
     * @param dirPath 要删除的目录
     * @return 最后的删除是否成功
     * @see #deleteFileIfExists(String)
     */
    public static boolean deleteFilesInDir( String dirPath ) {

        long startTime = System.currentTimeMillis();

        if ( (dirPath == null) || ("".equals(dirPath)) ) {

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;

        }

        File dir = new File( dirPath );

        if ( !dir.exists() ) {

            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        // Only direct children go through deleteFileIfExists, which cannot remove a non-empty
        // subdirectory, so with nested content the final delete fails and false comes back. When
        // dirPath names a file the loop is skipped and the file itself is deleted.
        if ( dir.isDirectory() ) {

            File[] files = dir.listFiles();

            for ( File file : files ) {
                deleteFileIfExists( file.getAbsolutePath() );
            }

        }

        // The result reflects only this last delete; failures on children are not reported
        // separately.
        boolean deleted = dir.delete();

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return deleted;

    }

    public static boolean deleteRecursively(String dirPath) {
        long startTime = System.currentTimeMillis();
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        File dirFile = new File(dirPath);
        // A missing path or a plain file returns false without deleting anything.
        if (!(dirFile.exists() && dirFile.isDirectory())) {
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Depth first: files go through deleteFileIfExists and folders through this method, and
        // the first failure stops the loop and keeps the directory. Example: d/a.txt and d/s/b.txt
        // delete a.txt, then b.txt and s in the recursive call, and finally d.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFileIfExists(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteRecursively(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The directory itself is removed only after every child was deleted, and its own delete
        // result is returned.
        if (flag) {
            boolean signal = dirFile.delete();
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            if (consumeTime > 1734084943081L) {
                System.out.println(consumeTime + "");
            }
            return signal;
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1734084943081L) {
            System.out.println(consumeTime + "");
        }
        return false;
    }
}
