/*
 * Holds string constants. Each is produced once by StringDecoder.decode when the object
 * initializes, and @JvmField exposes each as a plain static field to Java callers.
 */
package unnamed

object StringConstants3 {

    @JvmField
    val SPConstant01: String = StringDecoder.decode("")

    @JvmField
    val SPConstant02: String = StringDecoder.decode("")

    @JvmField
    val SPConstant06: String = StringDecoder.decode("")

    @JvmField
    val COMPLETED_NAME: String = StringDecoder.decode("")

    @JvmField
    val CAMERA_KEY: String = StringDecoder.decode("")

    @JvmField
    val SOURCE_POINT: String = StringDecoder.decode("")

    @JvmField
    val POINT_TIME: String = StringDecoder.decode("")

    @JvmField
    val SPConstant08: String = StringDecoder.decode("")
}
