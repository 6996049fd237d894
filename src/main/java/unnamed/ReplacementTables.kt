/*
 * Three one-entry mutable HashMaps, each pairing a key and a value read through StringDecoder at
 * object initialisation.
 */
package unnamed

/**
 * 文案表：按配置值取用户协议 / 隐私政策等文案，空串键为默认项。
 */
object ReplacementTables {
    val currentMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
    val secondaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
    val tertiaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
}
