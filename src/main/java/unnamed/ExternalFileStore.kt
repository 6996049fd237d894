/*
 * Keeps one text value in a file under external storage. readText checks a permission, reads the
 * file and caches the result in memory, while writeText overwrites the file and leaves that cache
 * as it is. An optional Checker answers readability and writability; with none set, readable
 * defaults to true and writable to false.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ExternalFileStore {

    interface Checker {

        fun canRead(): Boolean

        fun canWrite(): Boolean
    }

    /**
     * Null until setChecker runs; while null, isReadable and isWritable return fixed defaults.
     */
    private var checker: Checker? = null
    private var cachedText: String? = null
    private val EMPTY = StringDecoder.decode("")

    /**
     * The path is the external storage root, a separator, then a name from StringDecoder.decode.
     */
    private fun getStorageFile(): File {
        val storageDir = Environment.getExternalStorageDirectory().absolutePath + File.separator
        return File(storageDir + StringDecoder.decode(""))
    }

    fun readText(): String {
        // Only a non-empty cache short-circuits; a cached empty string counts as a miss, so the
        // permission and file are checked again on the next call.
        if (!TextUtils.isEmpty(cachedText)) {
            return cachedText!!
        }
        val permission = StringDecoder.decode("")
        val storagePermissionGroup = StringDecoder.decode("")
        // Without the permission, the result is an empty string that is cached but, as noted
        // above, not reused.
        return if (!PermissionUtils.isGranted(permission, storagePermissionGroup)) {
            cachedText = ""
            ""
        } else {
            val storageFile = getStorageFile()
            if (!storageFile.exists()) {
                cachedText = ""
                ""
            } else {
                var reader: BufferedReader? = null
                var text: String
                try {
                    reader = BufferedReader(InputStreamReader(FileInputStream(storageFile)))
                    val builder = StringBuilder()
                    // reading stops at the first empty line
                    var line = reader.readLine()
                    // Lines are joined with no separator, and the loop also ends at end of file,
                    // because readLine then returns null and TextUtils.isEmpty(null) is true.
                    while (!TextUtils.isEmpty(line)) {
                        builder.append(line)
                        line = reader.readLine()
                    }
                    text = builder.toString()
                } catch (e: Exception) {
                    text = ""
                } finally {
                    reader?.close()
                }
                cachedText = text
                text
            }
        }
    }

    fun writeText(text: String) {
        val storageFile = getStorageFile()
        if (!storageFile.exists()) {
            // createNewFile is outside the try, so a failure to create the file propagates to the
            // caller.
            storageFile.createNewFile()
        }
        var writer: BufferedWriter? = null
        try {
            // FileOutputStream opens in truncate mode, so each write replaces the whole file
            // contents.
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(storageFile)))
            writer.write(text)
        } catch (e: Exception) {
            // write failures are ignored
        } finally {
            // Closing the BufferedWriter flushes its buffer, so the text reaches the file only
            // here.
            writer?.close()
        }
    }

    fun setChecker(checker: Checker) {
        this.checker = checker
    }

    fun isReadable(): Boolean {
        return checker?.canRead() ?: true
    }

    fun isWritable(): Boolean {
        return checker?.canWrite() ?: false
    }
}
