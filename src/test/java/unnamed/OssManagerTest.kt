/*
 * Uploads a small file through OssManager and waits on the upload callback. It then fetches the
 * returned URL with a plain OkHttp call and compares the downloaded bytes with the file's bytes.
 */
package unnamed

import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.Host
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class OssManagerTest {

    /** A file uploaded through OssManager is stored by the stand-in and comes back from the URL the upload gives. */
    @Test
    fun uploadRoundTrip() {
        // start returns the server's base URL; the startsWith check below ties the returned URL to
        // it.
        val base = StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Byte i is (i * 7) truncated to a byte, so index 37 gives 259, which wraps to 3; the
        // content is not uniform, so a cut or shifted body fails the comparison.
        val file = File(app.cacheDir, "photo.bin").apply { writeBytes(ByteArray(3000) { (it * 7).toByte() }) }
        // Null means no callback yet; failure stores "", which ends the wait and then fails the
        // startsWith check with the URL shown as the message.
        var uploaded: String? = null
        OssManager.upload(app, OssParameters().apply {
            ossFilePath = OssManager.OssPaths.devicePath + file.name
            contentType = OssManager.OssPaths.prefix
            path = file.path
        }, object : UploadCallback {
            override fun onSuccess(url: String) { uploaded = url }
            override fun onFailure() { uploaded = "" }
        })
        val end = System.currentTimeMillis() + 5000
        while (uploaded == null && System.currentTimeMillis() < end) Host.idle(100)
        // If about 5 s pass with no callback, this throws.
        val url = uploaded!!
        assertTrue(url, url.startsWith(base))
        val back = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(file.readBytes(), back)
    }
}
