/*
 * Downloads a URL to a file path on the download thread, using a lazily created OkHttp client and
 * an 8 KB buffer. Each chunk read reports progress, and the outcome is reported as onDownloaded or
 * onDownloadFailed. Every callback is posted to the main thread.
 */
package unnamed

import com.brimelor.wallpaper.base.expand.runOnDownloadThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 文件下载：把 url 下载到 filePath，完成后回调文件路径（主线程）
 */
object Downloader {

    private val client by lazy { OkHttpClient() }

    fun download(url: String, filePath: String, callback: DownloadCallback<String>) {
        runOnDownloadThread {
            try {
                val file = File(filePath)
                // Creates any missing parent folders so the output stream can open the file.
                file.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        runOnMainThread { callback.onDownloadFailed() }
                        // Leaves the whole download lambda, so onDownloaded below is not reached.
                        return@runOnDownloadThread
                    }
                    // contentLength is -1 when the size is unknown, so max can be -1.
                    val max = body.contentLength().toInt()
                    var progress = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                progress += read
                                // Copies the running total so each posted callback sees the count
                                // at that moment, not a later value.
                                val current = progress
                                runOnMainThread { callback.onProgress(current, max) }
                            }
                        }
                    }
                }
                runOnMainThread { callback.onDownloaded(filePath) }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including network and file errors, is reported as a failure.
                runOnMainThread { callback.onDownloadFailed() }
            }
        }
    }
}
