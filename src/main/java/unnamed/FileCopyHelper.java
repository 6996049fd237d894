/*
 * Copies a local file or a content URI into a target path resolved by FileUtils3, and returns that
 * path or null. Sources that match FileTypeUtils.startsWithEitherPrefix are refused before any
 * stream is opened. Content-prefixed sources are opened through UriStreamOpener, and all other
 * sources are opened as plain files.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopyHelper {

    public static String saveToFile(Context context, String sourcePath, String targetName) {
        // Same as copyToFile with an empty targetFolder.
        return copyToFile(context, sourcePath, targetName, "");
    }

    public static String copyToFile(Context context, String sourcePath, String targetName, String targetFolder) {
        try {
            if (FileTypeUtils.startsWithEitherPrefix(sourcePath)) {
                return null;
            } else {
                String targetPath = FileUtils3.resolveTargetPath(context, targetName, targetFolder);
                InputStream input;
                if (FileTypeUtils.startsWithContentPrefix(sourcePath)) {
                    input = UriStreamOpener.openStream(context, Uri.parse(sourcePath));
                } else {
                    input = new FileInputStream(sourcePath);
                }

                FileOutputStream output = new FileOutputStream(targetPath);
                // The target path is returned only when copyStream reports success. A false result
                // gives null, and so does any exception caught below.
                return FileUtils3.copyStream(input, output) ? targetPath : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
