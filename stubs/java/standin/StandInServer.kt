// Stand-in for the app's outside services, which are not at hand: its API server, its object storage and the
// Tencent Cloud face-detection API (with the temporary keys it hands out). One small HTTP server on 127.0.0.1.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlin.math.abs

/**
 * Started by the start command and the tests: [start] returns the base URL and sets the system property
 * `pipi.server`, which the app reads where it takes its server address (AppHolder.baseUrl()).
 *
 * Every URL path and JSON key the app names is hidden (""), so all API requests arrive at "/" and the app reads
 * every answer under the key "". The server answers from stubs/server-data.json and tells requests apart by what
 * they carry:
 * - PUT <path>: an upload to object storage, kept in memory; GET <path> serves it back.
 * - GET result/<path>: a task's result, made from the uploaded photo at <path> (its colours inverted).
 * - GET img/RRGGBB.png: a solid picture of that colour (the template art the data file names).
 * - POST of a JSON body naming "Image": the face-detection API.
 * - POST from the app's JSON client (a body, no content type): {"": {...}} gets {"": object}; the cut body of the
 *   encoded list module gets {"": items}.
 * - the coroutine client (drake Net: content type set, empty body or GET "/"): the bare object when the request is a
 *   GET, names fields or carries a task id the server issued, else the bare item list.
 * - a POST naming an order the pay provider reported paid ([paid]): the order check, answered with the object,
 *   confirmed; the account in every later object answer is VIP.
 * Items are narrowed to those having a value the request carries, when any has.
 */
object StandInServer {

    const val PROPERTY = "pipi.server"

    private var server: HttpServer? = null
    private var base = ""
    private val stored = ConcurrentHashMap<String, Pair<String?, ByteArray>>()
    @Volatile
    private var lastUpload: String? = null
    private val issuedKeys = ConcurrentHashMap<String, String>()
    private val issuedTasks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val ids = AtomicInteger()
    private val paidOrders: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The pay provider's notice that an order was paid (sent by the billing stand-in): the server confirms that order
     * when the app checks it, and the account is VIP from then on. [clearPaid] forgets them (a test's own call).
     */
    @JvmStatic
    fun paid(order: String) {
        paidOrders.add(order)
    }

    @JvmStatic
    fun clearPaid() = paidOrders.clear()

    /** Starts the server once; returns its base URL (ends with "/") and points the app at it. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            System.setProperty("java.awt.headless", "true")
            val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            s.createContext("/") { exchange ->
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                    runCatching { send(exchange, 500, "text/plain", e.toString().toByteArray()) }
                } finally {
                    exchange.close()
                }
            }
            s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            s.start()
            server = s
            base = "http://127.0.0.1:${s.address.port}/"
        }
        System.setProperty(PROPERTY, base)
        return base
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        val body = ex.requestBody.readBytes()
        when (ex.requestMethod) {
            "PUT" -> {
                stored[path] = Pair(ex.requestHeaders.getFirst("Content-Type"), body)
                lastUpload = path
                log(ex, "stored ${body.size} bytes")
                send(ex, 200, null, ByteArray(0))
            }
            "GET" -> if (path.isEmpty()) answer(ex, data("object", ex.requestURI.toString()), "object") else serveFile(ex, path)
            "POST" -> post(ex, body)
            else -> send(ex, 405, "text/plain", "method not allowed".toByteArray())
        }
    }

    private fun post(ex: HttpExchange, body: ByteArray) {
        val text = String(body, Charsets.UTF_8)
        val obj = try {
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: JsonParseException) {
            null
        }
        if (obj != null && obj.has("Image")) return faceApi(ex, obj)
        val appClient = body.isNotEmpty() && ex.requestHeaders.getFirst("Content-Type") == null
        val order = paidOrders.firstOrNull { text.contains("\"$it\"") }
        val wantsObject = order != null || if (appClient) {
            obj != null && obj.keySet() == setOf("") && obj.get("").isJsonObject
        } else {
            obj?.keySet()?.any { it.isNotEmpty() } == true || issuedTasks.any { text.contains(it) }
        }
        val section = if (wantsObject) "object" else "items"
        val answer = if (wantsObject) withItem(data(section, text).asJsonObject, text) else items(text)
        if (wantsObject && order != null) answer.asJsonObject.addProperty("checkStatus", true)
        if (wantsObject && paidOrders.isNotEmpty()) answer.asJsonObject.getAsJsonObject("accountInfo")?.addProperty("vip", 1)
        answer(ex, if (appClient) JsonObject().apply { add("", answer) } else answer, section)
    }

    /** The items of the data file; those having a value the request carries, when any has. */
    private fun items(request: String): JsonArray {
        val all = data("items", request).asJsonArray
        val matching = JsonArray()
        matching(all, request).forEach { matching.add(it) }
        return if (matching.size() > 0) matching else all
    }

    /** The object, with the fields of the item the request names (e.g. a material id), if it names one. */
    private fun withItem(obj: JsonObject, request: String): JsonObject {
        matching(data("items", request).asJsonArray, request).firstOrNull()?.entrySet()?.forEach { (k, v) -> obj.add(k, v) }
        return obj
    }

    private fun matching(items: JsonArray, request: String): List<JsonObject> {
        val values = Regex("\"((?:[^\"\\\\]|\\\\.)*)\"").findAll(request).map { it.groupValues[1] }.filter { it.isNotEmpty() }.toSet()
        return items.map { it.asJsonObject }.filter { item -> item.entrySet().any { (_, v) -> v.isJsonPrimitive && v.asString in values } }
    }

    /** A section of the data file with its placeholders filled for this request. */
    private fun data(section: String, request: String): JsonElement {
        val file = File(System.getProperty("$PROPERTY.data") ?: "stubs/server-data.json")
        var text = JsonParser.parseString(file.readText()).asJsonObject.get(section).toString()
        if (text.contains("\${task}")) {
            val task = "task-" + ids.incrementAndGet()
            issuedTasks.add(task)
            text = text.replace("\${task}", task)
        }
        if (text.contains("\${keyId}")) {
            val keyId = "AKID" + UUID.randomUUID().toString().replace("-", "")
            val key = UUID.randomUUID().toString().replace("-", "")
            issuedKeys[keyId] = key
            text = text.replace("\${keyId}", keyId).replace("\${key}", key)
                .replace("\${token}", UUID.randomUUID().toString())
        }
        // the task's photo: an upload the request names, else the latest upload
        val plain = request.replace("\\/", "/")
        val photo = stored.keys.firstOrNull { plain.contains(base + it) } ?: lastUpload
        return JsonParser.parseString(
            text.replace("\${base}", base).replace("\${result}", photo?.let { base + "result/" + it } ?: "")
        )
    }

    private fun serveFile(ex: HttpExchange, path: String) {
        stored[path]?.let { (type, bytes) ->
            log(ex, "stored file")
            return send(ex, 200, type ?: guessType(bytes), bytes)
        }
        if (path.startsWith("result/")) {
            stored[path.removePrefix("result/")]?.let { (type, bytes) ->
                log(ex, "result made from the upload")
                val result = inverted(bytes)
                return send(ex, 200, if (result === bytes) type ?: guessType(bytes) else "image/png", result)
            }
        }
        Regex("img/([0-9a-fA-F]{6})\\.png").matchEntire(path)?.let { match ->
            val img = BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB)
            val rgb = match.groupValues[1].toInt(16)
            for (y in 0 until img.height) for (x in 0 until img.width) img.setRGB(x, y, rgb)
            return send(ex, 200, "image/png", png(img))
        }
        log(ex, "not found")
        send(ex, 404, "text/plain", "not found".toByteArray())
    }

    /** The face-detection API: refuses unsigned requests; one face per area that differs from the background. */
    private fun faceApi(ex: HttpExchange, request: JsonObject) {
        val auth = ex.requestHeaders.getFirst("Authorization")
        val secretId = auth?.substringAfter("Credential=", "")?.substringBefore("/")
        val response = JsonObject()
        val image = if (auth == null || ex.requestHeaders.getFirst("X-TC-Timestamp") == null || secretId == null || !issuedKeys.containsKey(secretId)) {
            response.add("Error", error("AuthFailure.SignatureFailure", "signature headers missing or key not issued"))
            null
        } else {
            val decoded = runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(request.get("Image").asString))) }.getOrNull()
            if (decoded == null) response.add("Error", error("FailedOperation.ImageDecodeFailed", "image cannot be decoded"))
            decoded
        }
        if (image != null) {
            val min = request.get("MinFaceSize")?.asInt ?: 34
            val max = request.get("MaxFaceNum")?.asInt ?: 1
            val faces = JsonArray()
            val details = JsonArray()
            regions(image).filter { it[2] >= min && it[3] >= min }.take(max).forEach { (x, y, w, h) ->
                val rect = JsonObject().apply { addProperty("X", x); addProperty("Y", y); addProperty("Width", w); addProperty("Height", h) }
                faces.add(rect)
                val shape = JsonObject().apply { addProperty("Type", if (w >= h) 4 else 2); addProperty("Probability", 1.0) }
                details.add(JsonObject().apply {
                    add("FaceRect", rect)
                    add("FaceDetailAttributesInfo", JsonObject().apply { add("Shape", shape) })
                })
            }
            response.addProperty("ImageWidth", image.width)
            response.addProperty("ImageHeight", image.height)
            response.add("FaceInfos", faces)
            response.add("FaceDetailInfos", details)
        }
        response.addProperty("RequestId", "req-" + ids.incrementAndGet())
        answer(ex, JsonObject().apply { add("", response) }, "face detection")
    }

    private fun error(code: String, message: String) =
        JsonObject().apply { addProperty("Code", code); addProperty("Message", message) }

    /** Bounding boxes [x, y, w, h] of the connected areas whose colour differs from the top-left pixel's. */
    private fun regions(img: BufferedImage): List<IntArray> {
        val w = img.width
        val h = img.height
        val bg = img.getRGB(0, 0)
        fun differs(p: Int): Boolean {
            val c = img.getRGB(p % w, p / w)
            return abs((c shr 16 and 255) - (bg shr 16 and 255)) + abs((c shr 8 and 255) - (bg shr 8 and 255)) +
                abs((c and 255) - (bg and 255)) > 60
        }
        val seen = BooleanArray(w * h)
        val boxes = ArrayList<IntArray>()
        val stack = IntArray(w * h)
        for (start in 0 until w * h) {
            if (seen[start] || !differs(start)) continue
            var top = 0
            stack[top++] = start
            seen[start] = true
            var x0 = w; var y0 = h; var x1 = -1; var y1 = -1
            while (top > 0) {
                val p = stack[--top]
                val x = p % w
                val y = p / w
                x0 = minOf(x0, x); y0 = minOf(y0, y); x1 = maxOf(x1, x); y1 = maxOf(y1, y)
                for (q in intArrayOf(if (x > 0) p - 1 else -1, if (x < w - 1) p + 1 else -1, p - w, p + w)) {
                    if (q in 0 until w * h && !seen[q] && differs(q)) {
                        seen[q] = true
                        stack[top++] = q
                    }
                }
            }
            boxes.add(intArrayOf(x0, y0, x1 - x0 + 1, y1 - y0 + 1))
        }
        return boxes
    }

    /** The picture with its colours inverted; other files unchanged. */
    private fun inverted(bytes: ByteArray): ByteArray {
        val img = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return bytes
        val out = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until img.height) for (x in 0 until img.width) out.setRGB(x, y, img.getRGB(x, y).inv() and 0xffffff)
        return png(out)
    }

    private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()

    private fun guessType(bytes: ByteArray): String =
        java.net.URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes)) ?: "application/octet-stream"

    private fun answer(ex: HttpExchange, json: JsonElement, what: String) {
        log(ex, what)
        send(ex, 200, "application/json; charset=utf-8", json.toString().toByteArray(Charsets.UTF_8))
    }

    private fun log(ex: HttpExchange, what: String) = println("stand-in: ${ex.requestMethod} ${ex.requestURI} -> $what")

    private fun send(ex: HttpExchange, code: Int, type: String?, bytes: ByteArray) {
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }
}
