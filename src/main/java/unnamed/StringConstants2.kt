/*
 * Sixteen string constants, each computed by StringDecoder.decode in the object's initializer.
 * @JvmField makes them plain static fields for Java callers, with no getters. Because all are set
 * in one initializer, an exception from any decode call fails the first access to any constant,
 * not just that one.
 */
package unnamed

/**
 * String constants decoded when the object is initialized.
 */
object StringConstants2 {
    /**
     * Fields initialize in declaration order. A constant that refers to another one sees a value
     * only if that one is declared above it.
     */
    @JvmField
    val STRING_CONSTANT_1: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_2: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_3: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_4: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_5: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_6: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_7: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_8: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_9: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_10: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_11: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_12: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_13: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_14: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_15: String = StringDecoder.decode("")

    @JvmField
    val STRING_CONSTANT_16: String = StringDecoder.decode("")
}
