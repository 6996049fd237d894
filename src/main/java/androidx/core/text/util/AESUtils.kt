package androidx.core.text.util

import java.security.MessageDigest

/**
 * 公共参数的加密与签名（app 自己的类，放在 androidx 包名下）。
 * 加密密钥属于被隐藏的数据：encrypt 原样返回；签名为 md5(时间戳 + 盐)。
 */
object AESUtils {

    @JvmStatic
    fun encrypt(text: String?): String = text ?: ""

    @JvmStatic
    fun generateSign(timestamp: Long, salt: String): String {
        val digest = MessageDigest.getInstance("MD5").digest((timestamp.toString() + salt).toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
