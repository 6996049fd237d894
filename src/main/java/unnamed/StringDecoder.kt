package unnamed

/**
 * The app's hidden-string accessor. The strings are kept hidden: each call hands its argument back unchanged.
 */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun tag(s: String): String = s

    @JvmStatic
    fun decodeString(s: String): String = s
}
