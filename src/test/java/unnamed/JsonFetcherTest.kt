package unnamed

import com.dalritro.pipi.wallpaper.Host
import java.io.File
import java.net.ServerSocket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class JsonFetcherTest {

    @After
    fun restore() {
        System.clearProperty("pipi.server.data")
        StandInServer.start()
    }

    /** Device login against an unreachable server takes the failure path: the listener gets 0. */
    @Test
    fun unreachableServer() {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("pipi.server", "http://127.0.0.1:$closedPort/")
        assertEquals(0, deviceLogin())
    }

    /** A server answering an error (the stand-in without its data file: HTTP 500) also ends in onFailure2. */
    @Test
    fun serverError() {
        StandInServer.start()
        System.setProperty("pipi.server.data", "missing-server-data.json")
        var failed: Boolean? = null
        NetworkClient().requestAppConfig(object : JsonFetcher.ResultCallback {
            override fun onSuccess(json: JSONObject?) { failed = false }
            override fun onFailure2(json: JSONObject?) { failed = true }
        })
        waitFor { failed != null }
        assertEquals(true, failed)
        System.clearProperty("pipi.server.data")
        assertEquals(1, deviceLogin()) // the same code succeeds once the server answers
    }

    /** An answer longer than the read buffer keeps its multi-byte text whole: no character is split at a chunk's end. */
    @Test
    fun longAnswerKeepsItsText() {
        StandInServer.start()
        val text = "汉".repeat(3000)
        val data = File.createTempFile("server-data", ".json").apply { deleteOnExit() }
        data.writeText("""{"object":{"text":"$text"},"items":[{"text":"$text"}]}""")
        System.setProperty("pipi.server.data", data.path)
        var answer: JSONObject? = null
        NetworkClient().requestAppConfig(object : JsonFetcher.ResultCallback {
            override fun onSuccess(json: JSONObject?) { answer = json }
        })
        waitFor { answer != null }
        assertEquals(text, answer!!.getJSONObject("").getString("text"))
    }

    private fun deviceLogin(): Int? {
        var result: Int? = null
        UserSession.requestDeviceLogin(object : UserSession.LoginCallback {
            override fun onResult(code: Int) { result = code }
        })
        waitFor { result != null }
        return result
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Host.idle(100)
    }
}
