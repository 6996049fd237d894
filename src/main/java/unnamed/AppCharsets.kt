package unnamed

import java.nio.charset.Charset

/**
 * 网络读写所用字符集。
 */
object AppCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
