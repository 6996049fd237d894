/*
 * Holds five integer status constants, 0 and 2 through 5, in a companion object.
 */
package unnamed

interface StatusCodes2 {
    companion object {
        const val STATUS_ZERO = 0
        const val STATUS_TWO = 2
        const val STATUS_THREE = 3
        const val STATUS_FOUR = 4
        const val STATUS_FIVE = 5
    }
}
