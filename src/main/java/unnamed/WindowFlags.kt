/*
 * Three window flag bit values, which can be combined with bitwise or.
 */
package unnamed

object WindowFlags {
    const val FLAG_DITHER = 0x00001000

    const val FLAG_LAYOUT_NO_LIMITS = 0x00000200

    const val FLAG_SECURE = 0x00002000
}
