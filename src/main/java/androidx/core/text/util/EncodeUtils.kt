package androidx.core.text.util

/**
 * 请求体 / 响应体的编码与解码（app 自己的类，放在 androidx 包名下）。
 * 加密所需的密钥属于被隐藏的数据，这里不做加解密：内容原样传递，服务端以明文 JSON 通信。
 */
object EncodeUtils {

    /** 解码响应文本 */
    @JvmStatic
    fun aDe3(text: String?): String? = text

    /** 编码请求文本 */
    @JvmStatic
    fun aEn3(text: String): String = text
}
